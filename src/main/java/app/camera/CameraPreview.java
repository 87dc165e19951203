/*
 * SurfaceView base class that owns an android.hardware.Camera, configures it once in attachCamera
 * and starts its preview once the surface exists. attachCamera registers this view as both the
 * preview callback and the surface holder callback. It then adjusts focus, rotation, matching
 * picture and preview sizes, shutter sound and JPEG quality on one Parameters object and applies
 * them in a single setParameters call. Subclasses supply onPreviewFrame to receive frames. The
 * torch methods and release2 share the camera field; after release2 nulls it, isFlashAvailable
 * returns false and the torch methods do nothing.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import app.base.AppLog;
import app.util.AppUtils;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.DrawableTouchUtils;

public abstract class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Null when attachCamera received null, and again after release2.
     */
    public Camera camera;
    /**
     * Set only when attachCamera gets a non-null camera, which is also the only time this view
     * registers for the surface callbacks that read it.
     */
    public SurfaceHolder holder;

    public CameraPreview(Activity activity, Camera camera) {
        super(activity);
        attachCamera(camera);
    }

    /* true if both sizes have the same aspect ratio, rounded to two decimals */
    public static boolean aspectRatioMatches(int width1, int height1, int width2, int height2) {
        // Example: 1920x1080 gives 1.78 and 1280x720 gives 1.78, so they match; 640x480 gives 1.33
        // and does not.
        double ratio1 = Math.round(((float) width1 / height1) * 100.0) / 100.0;
        double ratio2 = Math.round(((float) width2 / height2) * 100.0) / 100.0;
        return Math.abs(ratio1 - ratio2) < 0.01;
    }

    private void setCamera(Camera camera) {
        this.camera = camera;
    }

    /**
     * Computes the rotation from camera 0's sensor orientation minus the display rotation,
     * whichever camera is attached, and stores it only in the given parameters. PreviewFrameTask
     * later reads this value back as the "rotation" parameter.
     */
    private void setCameraRotation(Camera.Parameters parameters) {
        // check device orientation
        Camera.CameraInfo info =
                new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int degrees = 0;
        // The context must be a TabBarActivity, otherwise this cast throws ClassCastException.
        WindowManager windowManager = ((TabBarActivity) getContext()).getWindowManager();
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        // Adding 360 keeps the value non-negative before the modulo: orientation 90 with the
        // display at 270 gives (90 - 270 + 360) % 360 = 180, and with the display at 0 it gives
        // 90.
        int rotation = (info.orientation - degrees + 360) % 360;

        parameters.setRotation(rotation);
    }

    /**
     * Prefers continuous-picture focus, then continuous-video; if neither is supported, or the
     * list is empty, the focus mode stays unchanged.
     */
    private void setFocusMode(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        if (AppUtils.isCollectionEmpty(modes)) {
            return;
        }

        if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
    }

    /* select same aspect ratios for picture and preview */
    private void setPictureSizeWithSameAspectRatioAsPreview(Camera.Parameters parameters) {
        // Picture sizes form the outer loop, so their order decides the result. The first picture
        // size in preparePictureSizes2's order that shares a ratio with any preview size wins. It
        // is paired with the largest such preview size, because preview sizes are sorted largest
        // first. If nothing matches, or a call throws, the sizes stay as they were and only a log
        // entry is written.
        try {
            List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
            final ArrayList<Camera.Size> pictureSizes = preparePictureSizes2(supportedPictureSizes);

            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            // Nothing is returned; the supported list itself is sorted in place and then iterated
            // below.
            preparePreviewSizes2(previewSizes);

            for (Camera.Size pictureSize : pictureSizes) {
                for (Camera.Size previewSize : previewSizes) {
                    if (aspectRatioMatches(pictureSize.width, pictureSize.height, previewSize.width, previewSize.height)) {
                        parameters.setPictureSize(pictureSize.width, pictureSize.height);
                        parameters.setPreviewSize(previewSize.width, previewSize.height);
                        return;
                    }
                }
            }
            AppLog.logInfo(getClass().getName(), "setPictureSizeWithSameAspectRatioAsPreview(Camera.Parameters)",
                    "No picture and preview size was set.", null);
        } catch (Exception ex) {
            AppLog.logError(getClass().getName(), "setPictureSizeWithSameAspectRatioAsPreview(Camera.Parameters)",
                    "Error occurred while setting camera picture and preview sizes.", ex);
        }
    }

    /**
     * Each helper only edits the Parameters object, and nothing reaches the camera until
     * setParameters at the end, so any new setting must be made before that call. The preview and
     * surface callbacks are registered first, so frames and surface events reach this view.
     */
    public final void attachCamera(final Camera camera) {
        this.camera = camera;
        // Without a back-facing camera there is nothing to set up; the preview stays empty.
        if (camera == null) {
            return;
        }

        this.camera.setPreviewCallback(this);

        // install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed
        this.holder = getHolder();
        this.holder.addCallback(this);

        Camera.Parameters parameters = this.camera.getParameters();

        setFocusMode(parameters);
        setCameraRotation(parameters);
        setPictureSizeWithSameAspectRatioAsPreview(parameters);

        // Reads camera 0's info again, regardless of which camera was passed in.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);

        // Shutter sound is turned off only when the camera allows it and the system stream volume
        // is 0; otherwise it is turned on.
        if (info.canDisableShutterSound) {
            AudioManager audio = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audio.getStreamVolume(AudioManager.STREAM_SYSTEM) == 0) {
                this.camera.enableShutterSound(false);
            } else {
                this.camera.enableShutterSound(true);
            }
        }

        // Applies to pictures taken with the camera, not to preview frames, which PreviewFrameTask
        // compresses at quality 100 itself.
        parameters.setJpegQuality(75);

        this.camera.setParameters(parameters);
    }

    /**
     * True only for a non-null camera with at least one supported flash mode. This does not mean
     * torch mode is among them; toggleTorch checks that separately.
     */
    public final boolean isFlashAvailable() {
        return camera != null && camera.getParameters() != null && camera.getParameters().getSupportedFlashModes() != null &&
            !camera.getParameters().getSupportedFlashModes().isEmpty();
    }

    /**
     * Splits sizes into those with 2,000,000 to 10,000,000 pixels inclusive, sorted smallest area
     * first, followed by all the others sorted nearest 2,000,000 pixels first. Example: 1280x720,
     * 1920x1080, 2592x1944 and 4000x3000 come out as 1920x1080 and 2592x1944 (in range,
     * ascending), then 1280x720 (1,078,400 away) and 4000x3000 (10,000,000 away).
     */
    public final ArrayList<Camera.Size> preparePictureSizes2(List<Camera.Size> supportedPictureSizes) {
        final ArrayList<Camera.Size> nearToTwoMPXSizes = new ArrayList<>();
        final ArrayList<Camera.Size> farAwayTwoMPXSizes = new ArrayList<>();
        final int minImageResolution = 2_000_000;
        final int maxImageResolution = 10_000_000;

        for (Camera.Size size : supportedPictureSizes) {
            if (size.width * size.height >= minImageResolution && size.width * size.height <= maxImageResolution) {
                nearToTwoMPXSizes.add(size);
            } else {
                farAwayTwoMPXSizes.add(size);
            }
        }

        if (!nearToTwoMPXSizes.isEmpty()) {
            AppLog.logInfo(getClass().getName(), "preparePictureSizes(List<Camera.Size>)",
                    nearToTwoMPXSizes.size() + " picture resolution(s) in range was found.", null);
            Collections.sort(nearToTwoMPXSizes, new SizeComparator( 1, this));
        } else {
            AppLog.logInfo(getClass().getName(), "preparePictureSizes(List<Camera.Size>)",
                    "No picture resolution in range was found.", null);
        }

        if (!farAwayTwoMPXSizes.isEmpty()) {
            AppLog.logInfo(getClass().getName(), "preparePictureSizes(List<Camera.Size>)",
                    farAwayTwoMPXSizes.size() + " picture resolution(s) outside range was found.", null);
            Collections.sort(farAwayTwoMPXSizes, new SizeComparator(2, this));
        } else {
            AppLog.logInfo(getClass().getName(), "preparePictureSizes(List<Camera.Size>)",
                    "No picture resolution outside range was found.", null);
        }

        ArrayList<Camera.Size> pictureSizes = new ArrayList<>();
        pictureSizes.addAll(nearToTwoMPXSizes);
        pictureSizes.addAll(farAwayTwoMPXSizes);

        return pictureSizes;
    }

    /**
     * Sorts the given list in place with mode 0, largest area first; callers depend on that
     * mutation. An empty list is only logged.
     */
    public final void preparePreviewSizes2(List<Camera.Size> previewSizes) {
        if (!previewSizes.isEmpty()) {
            AppLog.logInfo(getClass().getName(), "preparePreviewSizes(List<Camera.Size>)",
                    previewSizes.size() + " preview resolution(s) was found.", null);
            Collections.sort(previewSizes, new SizeComparator(0, this));
        } else {
            AppLog.logInfo(getClass().getName(), "preparePreviewSizes(List<Camera.Size>)",
                    "No preview resolution was found.", null);
        }
    }

    /**
     * Stops the preview and clears the preview callback before releasing, then nulls the field; a
     * second call does nothing.
     */
    public final void release2() {
        if (this.getCamera() != null) {
            this.getCamera().stopPreview();
            this.getCamera().setPreviewCallback(null);
            this.getCamera().release();
            this.setCamera(null);
        }
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * If flash is available and the current mode is torch, it turns the torch off. Otherwise it
     * switches to torch only when torch is supported, and returns without touching the camera or
     * the icon when it is not.
     */
    public final void toggleTorch(View v) {
        if (isFlashAvailable() && camera.getParameters().getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
            turnTorchOff(v);
        } else if (isFlashAvailable()) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                return;
            }
            camera.setParameters(parameters);
            // The icon is redrawn at the view's layout size, and the touch listener is rebuilt
            // from the new drawable.
            if (v instanceof ImageView) {
                ViewGroup.LayoutParams params = v.getLayoutParams();
                ImageView img = (ImageView) v;
                img.setImageBitmap(
                        AppUtils.drawableToBitmap(getContext(), R.drawable.ic_flash_on, params.width, params.height)
                );
                // add pressed state color
                v.setOnTouchListener(DrawableTouchUtils.createTouchListener(img.getDrawable()));
            }
        }
    }

    /**
     * setParameters runs even when OFF is unsupported, and the icon switches to the off image
     * whenever flash is available.
     */
    public final void turnTorchOff(View v) {
        if (!isFlashAvailable()) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_OFF)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        camera.setParameters(parameters);

        if (v instanceof ImageView) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            ImageView img = (ImageView) v;
            img.setImageBitmap(
                    AppUtils.drawableToBitmap(getContext(), R.drawable.ic_flash_off, params.width, params.height)
            );
            // add pressed state color
            v.setOnTouchListener(DrawableTouchUtils.createTouchListener(img.getDrawable()));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // the surface has been created, now tell the camera where to draw the preview
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                Camera.Parameters params = camera.getParameters();
                camera.setParameters(params);
                camera.startPreview();
            }
        } catch (IOException e) {
            Log.d(VIEW_LOG_TAG, "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Camera camera = this.camera;

        if (this.holder.getSurface() == null){
            // preview surface does not exist
            return;
        }

        // stop preview before making changes
        try {
            this.camera.stopPreview();
        } catch (Exception e){
            // ignore: tried to stop a non-existent preview
        }

        // start preview with new settings
        setCamera(camera);
        try {
            this.camera.setPreviewDisplay(this.holder);
            this.camera.setPreviewCallback(this);
            this.camera.setParameters(this.camera.getParameters());
            this.camera.startPreview();

        } catch (Exception e){
            Log.d(VIEW_LOG_TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }
}
