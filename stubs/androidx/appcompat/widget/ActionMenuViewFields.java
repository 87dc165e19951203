// Plain stand-in for AndroidX appcompat's ActionMenuView, whose listener fields are not reachable from the app; it lets the project's code compile and run, and does no real work.
package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The menu view's state used by its menu callback: C is its item click listener, x the menu
 * builder callback it forwards to.
 */
public class ActionMenuViewFields {
    public ActionMenuView.OnMenuItemClickListener C;
    public MenuBuilder.Callback x;
}
