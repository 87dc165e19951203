/*
 * Dispatches clicks from the scanner camera screen by mode. Mode 0 goes back to a screen chosen
 * from the action dispatcher's entries, mode 1 toggles the torch, and any other value starts an
 * autofocus whose callback takes the picture.
 */
package app.screens;

import android.view.View;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.util.List;

/**
 * Click listener for the back, flash and shutter buttons.
 */
public final class CameraClickListener implements View.OnClickListener {

	public final ScannerCameraFragment fragment;

	public final int mode;

	public CameraClickListener(ScannerCameraFragment fragment, int mode) {
		super();
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (mode) {
		// Back checks in a fixed order. A "34" entry anywhere in the dispatcher's target list
		// comes first. Next, a second-from-top entry of "32" pops the top and shows "32", and one
		// of "37" shows "37". Otherwise screen "2" is shown.
		case 0:
			// return to appropriate fragment in scanner stack
			if (((List<String>)((TabBarActivity) fragment.getActivity()).actionDispatcher
					.target).contains("34")) {
				((TabBarActivity) fragment.getActivity())
						.showScreen("34", false);
			} else if (((TabBarActivity) fragment.getActivity()).actionDispatcher
					.peekSecond() == "32") {
				((TabBarActivity) fragment.getActivity()).actionDispatcher
						.popTop();
				((TabBarActivity) fragment.getActivity())
						.showScreen("32", false);
			} else if (((TabBarActivity) fragment.getActivity()).actionDispatcher
					.peekSecond() == "37") {
				((TabBarActivity) fragment.getActivity())
						.showScreen("37", false);
			} else {
				((TabBarActivity) fragment.getActivity())
						.showScreen("2", true);
			}
			break;
		case 1:
			// toggle flashlight
			fragment.cameraPreview.toggleTorch(v);
			break;
		default:
			// shoot
			if (fragment.enabled) {
				// Clearing enabled blocks further shots until PictureTakenCallback sets it back to
				// true after it has handled the picture.
				fragment.enabled = false;
				if (fragment.cameraPreview.previewing) {
					fragment.cameraPreview
							.getCamera().autoFocus(new AutoFocusShutter(this, 1));
				}
			}
			break;
		}
	}

}
