/*
 * Live camera screen. It opens the device camera, sets its display orientation to 90 degrees,
 * hosts it in a CameraPreview2 and stacks a MaskOverlayView above it in a separate layer. Back,
 * flash and capture buttons use CameraClickListener with action codes 0, 1 and 2, and the right
 * title button gets a c_2 listener that shares the same overlay. onPause turns the torch off and
 * calls release2. onResume reopens a camera only when the preview reports none, so the two
 * callbacks work as a pair.
 */
package app.screens;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.camera.CameraPreview2;
import app.camera.ScanResult;
import app.screens2.BaseFragment;
import app.ui.DrawableTouchUtils;
import app.util.AppUtils;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

/**
 * fragment class.
 */
public final class ScannerCameraFragment extends BaseFragment {

  /**
   * Camera preview widget.
   */
  public CameraPreview2 cameraPreview;

  /**
   * Kept as a field so onPause can hand it to turnTorchOff; it is null until onCreateView has run.
   */
  public ImageButton flashButton;

  /**
   * scan result object.
   */
  public ScanResult scanResult;

  public int rotation = 0;
  public boolean enabled = true;

  /**
   * {@inheritDoc}
   */
  @Override
  public final View onCreateView(final LayoutInflater inflater,
                           final ViewGroup container,
                           final Bundle savedInstanceState) {
    setNavigationVisibility(true, false);
    ((TabBarActivity) getActivity()).actionDispatcher.pushTag("31");
    getActivity().setTitle("");

    ((TabBarActivity) getActivity())
        .setBackButtonText(((TabBarActivity) getActivity()).getStrings().getString(R.string.button_back));
    ((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(
        new CameraClickListener(this, 0));

    final RelativeLayout mainLayout =
        (RelativeLayout) inflater.inflate(R.layout.scannercamera_view,
            container, false);
    // The layout's imageView starts hidden on this screen.
    mainLayout.findViewById(R.id.imageView).setVisibility(View.INVISIBLE);

    // Camera.open returns the first back-facing camera or null when the device has none, so the
    // orientation call below is guarded.
    Camera camera = Camera.open();

    LinearLayout cameraLayout = (LinearLayout) mainLayout.findViewById(
        R.id.cPreview);
    if (camera != null) {
      camera.setDisplayOrientation(90);
    }

    // A single overlay instance is shared by the preview's d_2 callback and the right-button c_2
    // listener.
    final MaskOverlayView maskOverlay = new MaskOverlayView(this, getActivity(), 1);

    final LinearLayout drawingLayer = (LinearLayout) mainLayout.findViewById(
        R.id.drawingLayer);
    cameraPreview =
        new CameraPreview2(getActivity(), camera,
            new androidx.appcompat.app.d_2(21, maskOverlay, mainLayout, this));

    // Preview and overlay go into different containers, cPreview and drawingLayer.
    cameraLayout.addView(cameraPreview);
    drawingLayer.addView(maskOverlay);

    flashButton = (ImageButton) mainLayout.findViewById(R.id.btnFlashlight);
    flashButton.setContentDescription(((TabBarActivity) getActivity()).getStrings().getString(
        R.string.button_flashlight));
    // The button's layout width and height size the flash-off bitmap, so the icon matches the
    // button's declared size.
    ViewGroup.LayoutParams params = flashButton.getLayoutParams();

    // Without flash the button is GONE and never gets a click listener, so action 1 cannot be
    // triggered from it.
    if (cameraPreview.isFlashAvailable()) {
      flashButton.setOnClickListener(
          new CameraClickListener(this, 1));

      flashButton.setImageBitmap(
              AppUtils.drawableToBitmap(
                      getActivity(),
                      R.drawable.ic_flash_off,
                      params.width,
                      params.height
              )
      );
      // The touch listener is built from the bitmap drawable set just above, so it must follow
      // setImageBitmap.
      flashButton.setOnTouchListener(
              DrawableTouchUtils.createTouchListener(flashButton.getDrawable()));
    } else {
      flashButton.setVisibility(View.GONE);
    }

    ImageButton captureButton = (ImageButton) mainLayout.findViewById(
        R.id.btnCaptureImage);
    captureButton.setOnTouchListener(
            DrawableTouchUtils.createTouchListener(captureButton.getDrawable()));
    captureButton.setContentDescription(
        ((TabBarActivity) getActivity()).getStrings().getString(
            R.string.button_capture));
    captureButton.setOnClickListener(new CameraClickListener(this, 2));

    // The label reflects the activity's autoDetection value at the time this view is created.
    String rightButtonText = ((TabBarActivity) getActivity()).autoDetection
        ? ((TabBarActivity) getActivity()).getStrings().getString(R.string.button_autodetection)
        : ((TabBarActivity) getActivity()).getStrings().getString(R.string.button_manualdetection);
    ((TabBarActivity) getActivity())
        .setRightButton(rightButtonText,
            new androidx.appcompat.widget.c_2(15, this, maskOverlay));

    return mainLayout;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void onPause() {
    super.onPause();

    if (cameraPreview != null) {
      if (flashButton != null) {
        cameraPreview.turnTorchOff(flashButton);
      }

      // The torch is turned off before release2, while the camera is still attached to the
      // preview.
      cameraPreview.release2();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void onResume() {
    super.onResume();

    // A camera is opened only when the preview currently has none; it is rotated 90 degrees like
    // the first one and then attached.
    if (cameraPreview != null && cameraPreview.getCamera() == null) {
      Camera camera = Camera.open();
      if (camera != null) {
        camera.setDisplayOrientation(90);
      }
      cameraPreview.attachCamera(camera);
    }
  }

}
