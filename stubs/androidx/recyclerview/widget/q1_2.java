// Plain stand-in for AndroidX recyclerview's ViewBoundsCheck.Callback, a package-private interface there (unreachable from the app); it lets the project's code compile and run, and does no real work.
package androidx.recyclerview.widget;

import android.view.View;

/**
 * Reports where a child starts and ends along the layout direction, decorations and margins
 * included.
 */
public interface q1_2 {
    int getDecoratedStart(View view);

    int getDecoratedEnd(View view);
}
