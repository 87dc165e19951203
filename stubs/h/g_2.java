// Plain stand-in for AndroidX appcompat's delayed submenu step of CascadingMenuPopup (an anonymous Runnable there, unreachable from the app); it lets the project's code compile and run, and does no real work.
package h;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The step posted when the pointer hovers a menu item: it would close the next menu and open the
 * item's submenu. The stand-in does nothing when run.
 */
public class g_2 implements Runnable {
    public final Object owner;
    public final h_2 next;
    public final MenuItem item;
    public final MenuBuilder menu;
    public final int kind;

    public g_2(Object owner, h_2 next, MenuItem item, MenuBuilder menu, int kind) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
