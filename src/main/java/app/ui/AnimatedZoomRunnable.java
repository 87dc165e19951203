/*
 * Animates a TouchImageView from its current zoom to a target zoom over 500 ms, while moving a
 * chosen focus point toward the view's center. The constructor puts the view in ANIMATE_ZOOM state
 * and fixes the start values. Each run() applies one frame and reposts itself on the animation
 * timeline until progress reaches 1, then resets the state to NONE.
 */
package app.ui;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

import de.soldavik.android.soldavik2go2016.layouts.TouchImageView;

public final class AnimatedZoomRunnable
		implements Runnable {
	public final TouchImageView imageView;
	public final float startZoom;
	public final float endZoom;
	/**
	 * The focus point in bitmap coordinates, so it stays tied to the same image pixel while the
	 * zoom changes.
	 */
	public final float focusX;
	public final float focusY;
	public final boolean stretch;
	public final PointF startPoint;
	public final PointF endPoint;
	public final long startTime;
	public final AccelerateDecelerateInterpolator interpolator;

	public AnimatedZoomRunnable(TouchImageView touchImageView, float endZoom, float focusX, float focusY, boolean stretch) {
		imageView = touchImageView;
		interpolator = new AccelerateDecelerateInterpolator();
		TouchImageView.setState(touchImageView, TouchState.ANIMATE_ZOOM);
		startTime = System.currentTimeMillis();
		startZoom = touchImageView.currentZoom;
		this.endZoom = endZoom;
		this.stretch = stretch;
		PointF bitmapPoint = touchImageView.touchToBitmap(focusX, focusY, false);
		this.focusX = bitmapPoint.x;
		this.focusY = bitmapPoint.y;
		startPoint = TouchImageView.bitmapToTouch(touchImageView, this.focusX, this.focusY);
		endPoint = new PointF(imageView.viewWidth / 2, imageView.viewHeight / 2);
	}

	@Override
	public final void run() {
		float interpolation = this.interpolator.getInterpolation(Math.min(1.0f, ((float)(System.currentTimeMillis() - this.startTime)) / 500.0f));
		float zoomLevel = this.startZoom;
		float startZoom = this.startZoom;
		double d = (double)(zoomLevel + (interpolation * (endZoom - startZoom)));
		float currZoom = this.imageView.currentZoom;
		// scaleImage receives the ratio of this frame's target zoom to the current zoom; e.g.
		// start 1, end 3 and progress 0.5 give target 2, and with a current zoom of 1.6 the ratio
		// is 1.25.
		double newZoom = d / ((double)currZoom);
		this.imageView.scaleImage(newZoom, focusX, focusY, stretch);
		float startX = this.startPoint.x;
		float endX = this.endPoint.x;
		float interpolatedX = startX + (interpolation * (endX - startX));
		float startY = this.startPoint.y;
		float endY = this.endPoint.y;
		float interpolatedY = startY + (interpolation * (endY - startY));
		PointF currentTouch = TouchImageView.bitmapToTouch(this.imageView, this.focusX, this.focusY);
		// Shifts the image so the focus pixel lands on the point interpolated between its starting
		// screen position and the view center.
		this.imageView.matrix.postTranslate(interpolatedX - currentTouch.x, interpolatedY - currentTouch.y);
		this.imageView.clampTranslation();
		this.imageView.setImageMatrix(this.imageView.matrix);
		if (interpolation < 1.0F) {
			this.imageView.postOnAnimation(this);
		} else {
			TouchImageView.setState(this.imageView, TouchState.NONE);
		}
	}
}
