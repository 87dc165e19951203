/*
 * Click handler for the online ticket screen's left navigation button. Action 0 navigates back,
 * and any other action advances to the next ticket and rebuilds the current screen.
 */
package app.screens;

import android.view.View;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class OnlineTicketClickListener implements View.OnClickListener {

    public final int action;

    public final OnlineTicketFragment fragment;

    public OnlineTicketClickListener(final OnlineTicketFragment fragment, final int action) {
        this.action = action;

        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        switch (action) {
            case 0:
                ((TabBarActivity) fragment.getActivity()).navigateBack();
                break;
            default:
                final TabBarActivity activity = (TabBarActivity) fragment.getActivity();
                activity.showNextTicket();
                // Runs after showNextTicket, so the rebuild follows that call.
                activity.reloadCurrentScreen();
                break;
        }
    }
}
