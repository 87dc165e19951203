/*
 * Overlay view that fills the outline of a scan result with half-transparent white on top of a
 * camera screen. The mode picks the host's type: 0 treats it as a CameraFragment, and any other
 * value treats it as a ScannerCameraFragment. In both cases the host's scanResult is read at draw
 * time. MultiTaskHelper.buildScaledPath turns the result's items, given in the result's width and
 * height, into a Path sized to this view's current width and height.
 */
package app.screens;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import app.core3.MultiTaskHelper;
import app.screens2.BaseFragment;

public final class MaskOverlayView extends View {

    /**
     * Must match the host's real class, or the cast in onDraw throws ClassCastException.
     */
    public final int mode;

    public final BaseFragment host;

    public MaskOverlayView(final BaseFragment host, final Activity context, final int mode) {
        super(context);
        this.mode = mode;

        this.host = host;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        switch (mode) {
            case 0:
                super.onDraw(canvas);
                final CameraFragment cameraFragment = (CameraFragment) host;
                // With no result or no items only the base view draws, so the overlay stays empty
                // until the host has a scanResult with items.
                if ((cameraFragment.scanResult != null) && (cameraFragment.scanResult.items != null)) {
                    final Path path = MultiTaskHelper.buildScaledPath(cameraFragment.scanResult.width, cameraFragment.scanResult.height, this.getWidth(), this.getHeight(), cameraFragment.scanResult.items);
                    cameraFragment.getClass();
                    final Paint extraPaint = new Paint();
                    extraPaint.setAntiAlias(true);
                    // Alpha 128 of 255 gives roughly 50% opacity, and Paint's default FILL style
                    // fills the inside of the path.
                    extraPaint.setARGB(128, 255, 255, 255);
                    canvas.drawPath(path, extraPaint);
                } else {
                    cameraFragment.getClass();
                }
                break;
            default:
                super.onDraw(canvas);
                final ScannerCameraFragment scannerCameraFragment = (ScannerCameraFragment) host;
                if ((scannerCameraFragment.scanResult != null) && (scannerCameraFragment.scanResult.items != null)) {
                    final Path scannerCameraFragmentPath = MultiTaskHelper.buildScaledPath(scannerCameraFragment.scanResult.width, scannerCameraFragment.scanResult.height, this.getWidth(), this.getHeight(), scannerCameraFragment.scanResult.items);
                    scannerCameraFragment.getClass();
                    final Paint scannerCameraFragmentExtraPaint = new Paint();
                    scannerCameraFragmentExtraPaint.setAntiAlias(true);
                    scannerCameraFragmentExtraPaint.setARGB(128, 255, 255, 255);
                    canvas.drawPath(scannerCameraFragmentPath, scannerCameraFragmentExtraPaint);
                } else {
                    scannerCameraFragment.getClass();
                }
                break;
        }
    }
}
