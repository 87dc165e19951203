// Plain stand-in for AndroidX appcompat's ToolbarActionBar, a package-private class whose members used here are unreachable from the app; it lets the project's code compile and run, and does no real work.
package androidx.appcompat.app;

import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;
import androidx.appcompat.widget.DecorToolbar;

/**
 * An action bar shown by a Toolbar: q wraps the window callback, o is the toolbar it decorates.
 */
public class j0 {
    public WindowCallback q;
    public DecorToolbar o;

    /** The wrapped window callback; c is the callback it wraps. */
    public static class WindowCallback extends WindowCallbackWrapper {
        public final Window.Callback c;

        public WindowCallback(Window.Callback c) {
            super(c);
            this.c = c;
        }
    }
}
