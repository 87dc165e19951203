package app.ui;

/**
 * What a TouchImageView is doing with the current gesture: nothing, dragging the image, pinching
 * it, or running an animated zoom (AnimatedZoomRunnable, after a double tap or a pinch beyond the
 * zoom limits).
 */
public enum TouchState {
    NONE,
    DRAG,
    ZOOM,
    ANIMATE_ZOOM
}
