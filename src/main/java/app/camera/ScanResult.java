package app.camera;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class ScanResult {
    public final int count;
    public final int index;
    public final List<PointF> items;

    /**
     * The list is stored as passed and is not copied.
     */
    public ScanResult(int count, int index, ArrayList items) {
        this.count = count;
        this.index = index;
        this.items = items;
    }
}
