// Plain stand-in for AndroidX appcompat's Toolbar, whose menu item click listener field is not reachable from the app; it lets the project's code compile and run, and does no real work.
package androidx.appcompat.widget;

/**
 * The toolbar's state used by its menu view's click listener: I is the toolbar's own listener.
 */
public class ToolbarFields {
    public Toolbar.OnMenuItemClickListener I;
}
