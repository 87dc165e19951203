/*
 * Handles the bar buttons of FilesOverviewFragment: kind 0 is back, and any other kind is submit,
 * which shows screen "36".
 */
package app.screens;

import android.view.View;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class TabClickListener implements View.OnClickListener {
    public final int kind;
    public final FilesOverviewFragment owner;

    public TabClickListener(FilesOverviewFragment filesOverviewFragment, int i) {
        this.kind = i;
        this.owner = filesOverviewFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FilesOverviewFragment filesOverviewFragment = this.owner;
        switch (this.kind) {
            case 0:
                // Back returns to "34" when peekSecond gives the same "34" reference (== compares
                // identity) and to "33" otherwise. Both are shown with the flag true.
                if (((TabBarActivity) filesOverviewFragment.getActivity()).actionDispatcher.peekSecond() == "34") {
                    ((TabBarActivity) filesOverviewFragment.getActivity()).showScreen("34", true);
                    return;
                } else {
                    ((TabBarActivity) filesOverviewFragment.getActivity()).showScreen("33", true);
                    return;
                }
            default:
                ((TabBarActivity) filesOverviewFragment.getActivity()).showScreen("36", false);
                return;
        }
    }
}
