package androidx.appcompat.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.View;

import app.base.AppLog;
import app.camera.ScanResult;
import app.core3.MultiTaskHelper;
import app.screens.CameraFragment;
import app.screens.ScannerCameraFragment;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Holder and callback used in several roles, picked by kind.
 * <ul>
 * <li>kind 22: the result of MultiTaskHelper.findQuadrilateral: d the approximated contour
 * (MatOfPoint2f), e the four corners scaled to the full image (Point[]), f a Bitmap; all null when
 * no page was found.</li>
 * <li>kinds 20 and 21: the preview-frame callback of the Circula camera (CameraFragment) and of
 * the scanner camera (ScannerCameraFragment): d the MaskOverlayView, e the screen's root layout,
 * f the fragment. With automatic detection on, the page corners are detected on each preview
 * frame, stored as the fragment's scanResult and outlined by the overlay.</li>
 * <li>kind 14 (d_2(14, 0)): the image details of an ML Kit log event, kept in f.</li>
 * <li>the holder of an ML Kit vision log event (d the event, e its request config) and the state
 * of a measurement event evaluator (d the original event, e the current event, f the created
 * events): plain fields set and read by their users.</li>
 * </ul>
 */
public final class d_2 implements Camera.PreviewCallback {
    public final int kind;
    public final int arg;

    public Object d;
    public Object e;
    public Object f;

    public d_2(int kind, int arg) {
        this.kind = kind;
        this.arg = arg;
    }

    public d_2(Object d, Object e, Object f, int kind) {
        this.kind = kind;
        this.arg = 0;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public d_2(int kind, Object d, Object e, Object f) {
        this.kind = kind;
        this.arg = 0;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    /**
     * Kinds 20 and 21: detects the page corners on a preview frame. Nothing is done while the
     * detection is manual or a picture is being taken (CameraFragment.detecting,
     * ScannerCameraFragment.enabled false). The frame is turned upright (portrait) like a taken
     * picture, so the result can be compared with it; a frame without a page clears the outline.
     */
    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        switch (this.kind) {
            case 20: {
                CameraFragment fragment = (CameraFragment) this.f;
                TabBarActivity activity = (TabBarActivity) fragment.getActivity();
                if (activity == null || !activity.autoDetection || !fragment.detecting) {
                    return;
                }
                fragment.scanResult = detectFrameCorners(data, camera);
                ((View) this.d).invalidate();
                return;
            }
            case 21: {
                ScannerCameraFragment fragment = (ScannerCameraFragment) this.f;
                TabBarActivity activity = (TabBarActivity) fragment.getActivity();
                if (activity == null || !activity.autoDetection || !fragment.enabled) {
                    return;
                }
                fragment.scanResult = detectFrameCorners(data, camera);
                ((View) this.d).invalidate();
                return;
            }
            default:
                return;
        }
    }

    /**
     * The frame (NV21 or YUY2, in the camera's landscape orientation) is decoded, rotated by 90
     * degrees and searched for a page. Returns null when no page is found or the frame cannot be
     * read.
     */
    private static ScanResult detectFrameCorners(byte[] data, Camera camera) {
        if (data == null || camera == null) {
            return null;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            YuvImage yuvImage = new YuvImage(data, parameters.getPreviewFormat(), size.width, size.height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, size.width, size.height), 90, stream);
            byte[] jpeg = stream.toByteArray();
            Bitmap frame = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            if (frame == null) {
                return null;
            }
            if (frame.getWidth() > frame.getHeight()) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                frame = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
            }
            ArrayList corners = new MultiTaskHelper(frame).detectCorners(2);
            if (corners == null) {
                return null;
            }
            return new ScanResult(frame.getWidth(), frame.getHeight(), corners);
        } catch (RuntimeException e) {
            AppLog.logError(d_2.class.getName(), "onPreviewFrame", "Error at detecting the page on a preview frame", e);
            return null;
        }
    }
}
