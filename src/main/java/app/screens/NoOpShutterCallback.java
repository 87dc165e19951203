/*
 * Shutter callback for the camera whose onShutter does nothing when the shutter fires.
 */
package app.screens;

import android.hardware.Camera;

public final class NoOpShutterCallback implements Camera.ShutterCallback {

    public NoOpShutterCallback(final int mode) { }

    @Override
    public void onShutter() { /* meant to be empty */ }
}
