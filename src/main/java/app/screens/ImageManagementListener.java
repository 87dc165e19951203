/*
 * Handles clicks on ImageManagementFragment; the position code picks the action. 0 goes back to
 * screen "2" and 1 opens screen "31". Any other value opens screen "33", but only when something
 * is selected.
 */
package app.screens;

import android.app.Fragment;
import android.view.View;

import app.dialog.AppAlertDialog;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class ImageManagementListener implements View.OnClickListener {

    public final int position;

    public final ImageManagementFragment fragment;

    public ImageManagementListener(final ImageManagementFragment fragment, final int position) {
        super();
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        final Fragment fragment = this.fragment;
        switch (this.position) {
            case 0: {
                ((TabBarActivity) fragment.getActivity()).showScreen("2", true);
                return;
            }
            case 1: {
                ((TabBarActivity) fragment.getActivity()).showScreen("31", false);
                return;
            }
            default:
                // A non-empty result from widgetHelper.j() opens screen "33". With no entries, an
                // alert with a title, a message and a single OK button is shown instead, and the
                // screen stays.
                if (((TabBarActivity) fragment.getActivity()).widgetHelper.j().size() > 0) {
                    ((TabBarActivity) fragment.getActivity()).showScreen("33", false);
                } else {
                    final AppAlertDialog dialog = new AppAlertDialog(
                            fragment.getActivity(), true,
                            ((TabBarActivity) fragment.getActivity()).getStrings().getString(R.string.none_image_selected_title),
                            ((TabBarActivity) fragment.getActivity()).getStrings().getString(R.string.none_image_selected),
                            null, null, ((TabBarActivity) fragment.getActivity())
                            .getStrings().getString(R.string.button_ok));
                    dialog.showAndRegister();
                }
        }
    }
}
