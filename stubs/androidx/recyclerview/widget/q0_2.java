// Plain stand-in for AndroidX recyclerview's RecyclerView.LayoutParams, whose decoration insets (mDecorInsets) are package-private there (unreachable from the app); it lets the project's code compile and run, and does no real work.
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * Layout parameters of a list child: b holds the insets its item decorations add.
 */
public class q0_2 extends ViewGroup.MarginLayoutParams {
    public final Rect b = new Rect();

    public q0_2(int width, int height) {
        super(width, height);
    }
}
