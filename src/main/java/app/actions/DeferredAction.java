package app.actions;

import androidx.core.content.res.FontResourcesParserCompat;

import app.compat.Dispatcher;

/**
 * Kind 4 reads the style of a font file entry for Dispatcher.findBestMatch. Kind 19 is the back
 * action of the approval list's start page: back is handled by the Dispatcher that set it, as the
 * back button of the other approval pages does.
 */
public final class DeferredAction implements Runnable, w.j_2 {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 19:
                // target must be the Dispatcher of an ApprovalListFragment.
                ((Dispatcher) this.target).onLoadStarted();
                return;
            default:
                return;
        }
    }

    @Override
    public final int q(Object entry) {
        return ((FontResourcesParserCompat.FontFileResourceEntry) entry).getWeight();
    }

    @Override
    public final boolean r(Object entry) {
        return ((FontResourcesParserCompat.FontFileResourceEntry) entry).isItalic();
    }
}
