// Plain stand-in for AndroidX appcompat's CascadingMenuPopup, whose members used here are package-private or private there (unreachable from the app); it lets the project's code compile and run, and does no real work.
package h;

import android.os.Handler;

import java.util.List;

/**
 * A cascading menu popup: i runs the delayed submenu steps, k holds the showing menus (h_2).
 */
public class i_2 {
    public Handler i;
    public List k;
}
