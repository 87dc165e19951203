package app.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * Camera preview of the scanner and Circula camera screens. Every preview frame is handed to the
 * screen's frame callback, which looks for the page outline. previewing is set once the surface
 * exists and the preview has been started on it; taking a picture needs a running preview.
 */
public final class CameraPreview2 extends CameraPreview {

    public final Camera.PreviewCallback frameCallback;

    public boolean previewing;

    public CameraPreview2(Activity activity, Camera camera, Camera.PreviewCallback frameCallback) {
        super(activity, camera);
        this.frameCallback = frameCallback;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        this.previewing = this.camera != null;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        this.frameCallback.onPreviewFrame(data, camera);
    }
}
