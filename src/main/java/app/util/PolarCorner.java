package app.util;

/**
 * One corner of a detected page in polar form around the page's center: its distance, its angle
 * (set in radians, turned into degrees by the caller before sorting) and its position in the
 * original corner list.
 */
public final class PolarCorner {
    public final double radius;
    public double angle;
    public final int index;

    public PolarCorner(double radius, double angle, int index) {
        this.radius = radius;
        this.angle = angle;
        this.index = index;
    }
}
