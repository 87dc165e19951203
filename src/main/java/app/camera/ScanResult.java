/*
 * Holds a width, a height and a list of points; the list is stored as passed, not copied.
 */
package app.camera;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class ScanResult {
    public final int width;
    public final int height;
    public final List<PointF> items;

    public ScanResult(int width, int height, ArrayList items) {
        this.width = width;
        this.height = height;
        this.items = items;
    }
}
