package de.soldavik.android.soldavik2go2016.layouts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.ui.AnimatedZoomRunnable;
import app.ui.TouchState;

/**
 * An ImageView whose image can be zoomed with two fingers or a double tap and moved with one
 * finger. The image starts fitted and centered in the view (zoom 1) and can be zoomed up to
 * maxZoom. While it is smaller than the view on an axis it stays centered on that axis;
 * otherwise it cannot be moved past its edges.
 */
public class TouchImageView extends ImageView {

    /** Zoom relative to the fitted image, 1 = the whole image fits the view. */
    public float currentZoom = 1.0f;
    public final float minZoom = 1.0f;
    public final float maxZoom = 3.0f;

    /** Pinching may go this far beyond the limits; the image then springs back. */
    public final float superMinZoom = 0.75f * minZoom;
    public final float superMaxZoom = 1.25f * maxZoom;

    public final Matrix matrix = new Matrix();
    public final float[] values = new float[9];
    public TouchState state = TouchState.NONE;

    public int viewWidth;
    public int viewHeight;

    /** Size of the image at zoom 1. */
    public float fitWidth;
    public float fitHeight;

    /** Last touch point of a one-finger drag. */
    public final PointF lastTouch = new PointF();

    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(this.matrix);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                setState(TouchImageView.this, TouchState.ZOOM);
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                setState(TouchImageView.this, TouchState.NONE);
                // A pinch beyond the limits springs back to the nearest limit.
                float targetZoom = Math.max(minZoom, Math.min(maxZoom, currentZoom));
                if (targetZoom != currentZoom) {
                    postOnAnimation(new AnimatedZoomRunnable(TouchImageView.this, targetZoom, viewWidth / 2, viewHeight / 2, true));
                }
            }
        });
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap zooms in to maxZoom around the tapped point, or back out to the
                // fitted image when already zoomed.
                if (state == TouchState.NONE) {
                    float targetZoom = currentZoom == minZoom ? maxZoom : minZoom;
                    postOnAnimation(new AnimatedZoomRunnable(TouchImageView.this, targetZoom, e.getX(), e.getY(), false));
                    return true;
                }
                return false;
            }
        });
    }

    public static void setState(TouchImageView view, TouchState state) {
        view.state = state;
    }

    /**
     * Maps a point of the bitmap (in drawable pixels) to view coordinates with the current matrix.
     */
    public static PointF bitmapToTouch(TouchImageView view, float bitmapX, float bitmapY) {
        view.matrix.getValues(view.values);
        Drawable drawable = view.getDrawable();
        float origWidth = drawable.getIntrinsicWidth();
        float origHeight = drawable.getIntrinsicHeight();
        float finalX = view.values[Matrix.MTRANS_X] + view.getImageWidth() * (bitmapX / origWidth);
        float finalY = view.values[Matrix.MTRANS_Y] + view.getImageHeight() * (bitmapY / origHeight);
        return new PointF(finalX, finalY);
    }

    /**
     * Maps a point of the view to the bitmap (in drawable pixels). With clipToBitmap the result is
     * kept within the bitmap.
     */
    public final PointF touchToBitmap(float x, float y, boolean clipToBitmap) {
        this.matrix.getValues(this.values);
        Drawable drawable = getDrawable();
        float origWidth = drawable.getIntrinsicWidth();
        float origHeight = drawable.getIntrinsicHeight();
        float finalX = ((x - this.values[Matrix.MTRANS_X]) * origWidth) / getImageWidth();
        float finalY = ((y - this.values[Matrix.MTRANS_Y]) * origHeight) / getImageHeight();
        if (clipToBitmap) {
            finalX = Math.min(Math.max(finalX, 0.0f), origWidth);
            finalY = Math.min(Math.max(finalY, 0.0f), origHeight);
        }
        return new PointF(finalX, finalY);
    }

    public final float getImageWidth() {
        return this.fitWidth * this.currentZoom;
    }

    public final float getImageHeight() {
        return this.fitHeight * this.currentZoom;
    }

    /**
     * Multiplies the zoom by deltaScale around the focus point. The zoom is kept within minZoom
     * and maxZoom, or within the wider superMinZoom and superMaxZoom while stretching (pinching).
     */
    public final void scaleImage(double deltaScale, float focusX, float focusY, boolean stretch) {
        float lowerZoom = stretch ? this.superMinZoom : this.minZoom;
        float upperZoom = stretch ? this.superMaxZoom : this.maxZoom;
        float originalZoom = this.currentZoom;
        this.currentZoom = (float) (this.currentZoom * deltaScale);
        if (this.currentZoom > upperZoom) {
            this.currentZoom = upperZoom;
            deltaScale = upperZoom / originalZoom;
        } else if (this.currentZoom < lowerZoom) {
            this.currentZoom = lowerZoom;
            deltaScale = lowerZoom / originalZoom;
        }
        this.matrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
        clampTranslation();
    }

    /**
     * Keeps the image within the view: centered on an axis where it is smaller than the view,
     * otherwise with no gap at its edges.
     */
    public final void clampTranslation() {
        this.matrix.getValues(this.values);
        float imageWidth = getImageWidth();
        float imageHeight = getImageHeight();
        float transX = this.values[Matrix.MTRANS_X];
        float transY = this.values[Matrix.MTRANS_Y];
        if (imageWidth < this.viewWidth) {
            transX = (this.viewWidth - imageWidth) / 2;
        } else {
            transX = Math.min(0.0f, Math.max(this.viewWidth - imageWidth, transX));
        }
        if (imageHeight < this.viewHeight) {
            transY = (this.viewHeight - imageHeight) / 2;
        } else {
            transY = Math.min(0.0f, Math.max(this.viewHeight - imageHeight, transY));
        }
        this.values[Matrix.MTRANS_X] = transX;
        this.values[Matrix.MTRANS_Y] = transY;
        this.matrix.setValues(this.values);
    }

    /**
     * Fits the whole image into the view, centered, at zoom 1. Does nothing without an image or
     * before the view has a size.
     */
    public final void fitImageToView() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || this.viewWidth == 0 || this.viewHeight == 0) {
            return;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        float scale = Math.min((float) this.viewWidth / drawableWidth, (float) this.viewHeight / drawableHeight);
        this.fitWidth = drawableWidth * scale;
        this.fitHeight = drawableHeight * scale;
        this.currentZoom = 1.0f;
        this.matrix.setScale(scale, scale);
        this.matrix.postTranslate((this.viewWidth - this.fitWidth) / 2, (this.viewHeight - this.fitHeight) / 2);
        setImageMatrix(this.matrix);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        fitImageToView();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.viewWidth = width;
        this.viewHeight = height;
        fitImageToView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null || this.fitWidth == 0) {
            return super.onTouchEvent(event);
        }
        this.scaleDetector.onTouchEvent(event);
        this.gestureDetector.onTouchEvent(event);
        if (this.state == TouchState.NONE || this.state == TouchState.DRAG) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    this.lastTouch.set(event.getX(), event.getY());
                    setState(this, TouchState.DRAG);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.state == TouchState.DRAG) {
                        // Only an axis on which the image is larger than the view can be moved.
                        float deltaX = getImageWidth() <= this.viewWidth ? 0.0f : event.getX() - this.lastTouch.x;
                        float deltaY = getImageHeight() <= this.viewHeight ? 0.0f : event.getY() - this.lastTouch.y;
                        this.matrix.postTranslate(deltaX, deltaY);
                        clampTranslation();
                        this.lastTouch.set(event.getX(), event.getY());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    setState(this, TouchState.NONE);
                    break;
                default:
                    break;
            }
        }
        setImageMatrix(this.matrix);
        return true;
    }
}
