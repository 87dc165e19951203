/*
 * Orders Camera.Size values by pixel area, in the mode chosen at construction. Mode 0 puts the
 * largest area first, mode 1 the smallest first, and mode 2 the area nearest 2,000,000 pixels
 * first. CameraPreview uses mode 0 for preview sizes and modes 1 and 2 for its two groups of
 * picture sizes. Any other mode compares the objects' b fields after casting them to n.i_2.
 */
package app.camera;

import android.hardware.Camera;

import java.util.Comparator;

public final class SizeComparator implements Comparator {

    private static final int SMALLER_HEAVIER = 0;
    private static final int BIGGER_HEAVIER = 1;
    private static final int VALUE_CLOSER_TO_TWO_MPX = 2;

    public final int mode;

    public final Object owner;

    public SizeComparator(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Example in mode 2: 1920x1080 is 73,600 pixels from 2,000,000 and 1600x1200 is 80,000 away,
     * so 1920x1080 sorts first.
     */
    public final int compareSizes(Camera.Size size1, Camera.Size size2) {
        switch (mode) {
            case BIGGER_HEAVIER: {
                int size1R = size1.width * size1.height;
                int size2R = size2.width * size2.height;

                return Integer.compare(size1R, size2R);
            }
            case SMALLER_HEAVIER: {
                int size1R = size1.width * size1.height;
                int size2R = size2.width * size2.height;

                return Integer.compare(size2R, size1R);
            }
            default: {
                int twoMPX = 2_000_000;
                double size1R = Math.abs(size1.width * size1.height - twoMPX);
                double size2R = Math.abs(size2.width * size2.height - twoMPX);

                return Double.compare(size1R, size2R);
            }
        }
    }

    @Override
    public final int compare(Object o1, Object o2) {
        if (mode == BIGGER_HEAVIER) {
            return compareSizes((Camera.Size) o1, (Camera.Size) o2);
        } else if (mode == SMALLER_HEAVIER) {
            return compareSizes((Camera.Size) o1, (Camera.Size) o2);
        } else if (mode == VALUE_CLOSER_TO_TWO_MPX) {
            return compareSizes((Camera.Size) o1, (Camera.Size) o2);
        }
        return ((n.i_2) o1).b - ((n.i_2) o2).b;
    }
}
