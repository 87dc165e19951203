/*
 * Click handler that, in every mode, casts the owner Dispatcher's target to ApprovalListFragment
 * and calls onLoadStarted on the listener of that fragment's web view.
 */
package app.screens2;

import android.view.View;

import app.compat.Dispatcher;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Dispatcher owner;

    public ActionClickListener(Dispatcher owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Dispatcher dispatcher = this.owner;
        switch (mode) {
            case 0:
                ((ApprovalListFragment) dispatcher.target).webView.getListener().onLoadStarted();
                return;
            default:
                ((ApprovalListFragment) dispatcher.target).webView.getListener().onLoadStarted();
                return;
        }
    }
}
