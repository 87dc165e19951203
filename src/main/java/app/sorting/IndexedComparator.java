package app.sorting;

import app.util.PolarCorner;

import java.util.Comparator;

import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Comparator of the page detection, picked by kind.
 * <ul>
 * <li>kind 6: contours (MatOfPoint) by their area, the largest first, so the biggest outline is
 * tried first.</li>
 * <li>kind 7: PolarCorners by their angle in degrees, the largest first. With the angle measured
 * from straight up, this puts the corners in the order top-left, bottom-left, bottom-right,
 * top-right of the image.</li>
 * </ul>
 */
public final class IndexedComparator implements Comparator {
    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 6:
                return Double.compare(Imgproc.contourArea((Mat) second), Imgproc.contourArea((Mat) first));
            default:
                return Double.compare(((PolarCorner) second).angle, ((PolarCorner) first).angle);
        }
    }
}
