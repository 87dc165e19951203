/*
 * Handles the two buttons of FingerprintActivationFragment. It records the choice through
 * AppUtils.setTouchIdUse, passing true for action 0 and false for any other value. It then removes
 * the active tab's fragment and tells the activity that the overlay is gone. Apart from that flag,
 * both branches run the same steps.
 */
package app.screens;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

import app.util.AppUtils;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class FingerprintButtonListener implements View.OnClickListener {

    public final int action;

    public final FingerprintActivationFragment fragment;

    public FingerprintButtonListener(final FingerprintActivationFragment fragment, final int action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // This local, typed as the platform Fragment, shadows the field for the rest of the
        // method.
        final Fragment fragment = this.fragment;
        switch (this.action) {
            case 0: {
                AppUtils.setTouchIdUse(fragment.getActivity(), true);
                final TabBarActivity activity = (TabBarActivity) fragment.getActivity();
                final FragmentManager fragmentManager = activity.getFragmentManager();
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                // When there is no active tab, the transaction is left uncommitted, but
                // onOverlayRemoved still runs.
                if (activity.activeTab != null) {
                    transaction.remove(activity.activeTab.fragment);
                    transaction.commit();
                    // Running pending transactions right away makes the removal finish before
                    // onOverlayRemoved is called, rather than later on the main thread.
                    fragmentManager.executePendingTransactions();
                }
                activity.onOverlayRemoved();
                return;
            }
            default: {
                AppUtils.setTouchIdUse(fragment.getActivity(), false);
                final TabBarActivity activity = (TabBarActivity) fragment.getActivity();
                final FragmentManager fragmentManager = activity.getFragmentManager();
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (activity.activeTab != null) {
                    transaction.remove(activity.activeTab.fragment);
                    transaction.commit();
                    fragmentManager.executePendingTransactions();
                }
                activity.onOverlayRemoved();
                return;
            }
        }
    }
}
