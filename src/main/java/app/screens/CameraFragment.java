package app.screens;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.d_2;
import androidx.appcompat.widget.c_2;

import app.camera.CameraPreview2;
import app.camera.ScanResult;
import app.screens2.BaseFragment;
import app.ui.DrawableTouchUtils;
import app.util.AppUtils;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

/**
 * Camera screen with flash, capture and storage buttons.
 */
public final class CameraFragment extends BaseFragment {

	/** Stored reference to display */
	public CameraPreview2 cameraPreview;

	/** Set again once a taken picture has been handled */
	public boolean detecting = true;

	public int lastZoom = 0;

	/** Detected page corners */
	public ScanResult scanResult;

	/** Flash button reference */
	public ImageButton flashButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// setup navigation bar
		setNavigationVisibility(true, false);

		// register screen on the navigation stack
		((TabBarActivity) getActivity()).tabStack
				.push("50");

		// set title
		getActivity().setTitle("");
		((TabBarActivity) getActivity())
				.setBackButtonText(((TabBarActivity) getActivity()).getStrings().getString(
						R.string.button_back));
		((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(
				new ScannerClickListener(this, 0));

		// create layout
		final RelativeLayout mainView = (RelativeLayout) inflater.inflate(
				R.layout.circulacamera_view, container, false);
		final View imageView = mainView
				.findViewById(R.id.imageView);
		imageView.setVisibility(View.INVISIBLE);
		// Camera.open() takes the first back-facing camera and returns null on devices without
		// one. An orientation of 90 shows the preview upright on a portrait screen.
		final Camera camera = Camera.open();
		if (camera != null) {
			camera.setDisplayOrientation(90);
		}
		final MaskOverlayView maskOverlay = new MaskOverlayView(this, getActivity(), 0);
		final LinearLayout drawingLayer = (LinearLayout) mainView
				.findViewById(R.id.drawingLayer);

		// setup preview
		final LinearLayout cpl = (LinearLayout) mainView
				.findViewById(R.id.cPreview);
		cameraPreview = new CameraPreview2(
				getActivity(), camera, new d_2(20, maskOverlay, mainView,this));
		cpl.addView(cameraPreview);
		drawingLayer.addView(maskOverlay);

		// setup flashlight button
		flashButton = (ImageButton) mainView
				.findViewById(R.id.btnFlashlight);
		flashButton.setContentDescription(((TabBarActivity) getActivity())
				.getStrings().getString(R.string.button_flashlight));
		final ViewGroup.LayoutParams flashLayout = flashButton
				.getLayoutParams();
		// Without a flash the button is GONE, so it takes no layout space.
		if (cameraPreview.isFlashAvailable()) {
			flashButton.setOnClickListener(new ScannerClickListener(this,
					1));
			// The icon starts as flash off and is drawn at the button's layout size.
			flashButton.setImageBitmap(AppUtils.drawableToBitmap(
							getActivity(),
							R.drawable.ic_flash_off,
							flashLayout.width, flashLayout.height));
			flashButton.setOnTouchListener(DrawableTouchUtils
					.createTouchListener(flashButton.getDrawable()));
		} else {
			// hide flash button
			flashButton.setVisibility(View.GONE);
		}

		// setup capture button
		final ImageButton takePicture = (ImageButton) mainView
				.findViewById(R.id.btnCaptureImage);
		takePicture.setOnTouchListener(DrawableTouchUtils
				.createTouchListener(takePicture.getDrawable()));
		takePicture.setContentDescription(((TabBarActivity) getActivity())
				.getStrings().getString(R.string.button_capture));
		// ScannerClickListener modes used here: 0 back, 1 flash, 2 capture, 3 storage.
		takePicture.setOnClickListener(new ScannerClickListener(this, 2));

		// clear the image list of the store
		((TabBarActivity) getActivity()).widgetHandler.h()
				.clear();

		// storage button only when screen 51 is on top of the navigation stack
		final ImageButton storageButton = (ImageButton) mainView
				.findViewById(R.id.btnStorage);
		if (((TabBarActivity) getActivity()).tabStack.peekAt2() == "51") {
			storageButton.setVisibility(View.VISIBLE);
			// setup storage button
			storageButton.setOnTouchListener(DrawableTouchUtils
					.createTouchListener(storageButton.getDrawable()));
			storageButton.setContentDescription(((TabBarActivity) getActivity())
					.getStrings().getString(R.string.button_storage));
			storageButton
					.setOnClickListener(new ScannerClickListener(this, 3));
		} else {
			storageButton.setVisibility(View.GONE);
		}

		// setup toolbar button
		((TabBarActivity) getActivity())
				.setRightButton(
						((TabBarActivity) getActivity()).autoDetection ? ((TabBarActivity) getActivity())
								.getStrings().getString(
										R.string.button_autodetection)
								: ((TabBarActivity) getActivity())
										.getStrings().getString(
												R.string.button_manualdetection),
								new c_2(7, this, maskOverlay));

		return mainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// create new camera instance
		if (cameraPreview != null && cameraPreview.getCamera() == null) {
			// onPause releases the camera, so a new instance is opened and attached here for each
			// resume; the first resume keeps the camera that onCreateView opened.
			final Camera camera = Camera.open();
			if (camera != null) {
				camera.setDisplayOrientation(90);
			}
			cameraPreview.attachCamera(camera);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// turn off the torch and release the camera
		if (cameraPreview != null) {
			// The torch is turned off before the camera is released, while the preview can still
			// control it.
			if (flashButton != null) {
				cameraPreview.turnTorchOff(flashButton);
			}
			cameraPreview.release2();
		}
	}

}
