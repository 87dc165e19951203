package app.screens;

import android.hardware.Camera;
import android.view.View;

/**
 * Callback after autoFocus() is called. Takes the picture once focusing has
 * finished, whether it succeeded or not.
 */
public final class AutoFocusShutter implements Camera.AutoFocusCallback {

	/** Click listener that started the focusing. */
	public final View.OnClickListener listener;
	
	/** Selects the callbacks used for the picture. */
	public final int mode;

	public AutoFocusShutter(View.OnClickListener listener, int mode) {
		super();
		this.mode = mode;
		this.listener = listener;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// The mode is passed on so PictureTakenCallback casts listener back to
		// ScannerClickListener for 0 and CameraClickListener otherwise.
		switch (mode) {
		case 0:
			camera.takePicture(new NoOpShutterCallback(0), null, new PictureTakenCallback(this, 0));
			break;
		default:
			camera.takePicture(new NoOpShutterCallback(1), null, new PictureTakenCallback(this, 1));
			break;
		}
	}

}
