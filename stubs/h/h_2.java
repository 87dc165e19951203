// Plain stand-in for AndroidX appcompat's CascadingMenuPopup.CascadingMenuInfo, whose members used here are package-private there (unreachable from the app); it lets the project's code compile and run, and does no real work.
package h;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * One showing menu of a cascading popup; b is its menu.
 */
public class h_2 {
    public MenuBuilder b;
}
