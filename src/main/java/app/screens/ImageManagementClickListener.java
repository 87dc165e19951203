/*
 * Handles the clicks on the image management screen, choosing what to do by the action code given
 * at construction. ImageManagementFragment2 attaches action 0 to the navigation bar's left button,
 * 1 to the scan-next button and 2 to the submit button. Actions 0 and 1 only switch screens
 * through the hosting TabBarActivity. Action 2 first checks the images returned by
 * widgetHandler.h() and either shows an alert or moves on to screen "51".
 */
package app.screens;

import android.view.View;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.util.List;

import app.dialog.AppAlertDialog;
import app.images.ScannerImage;

public final class ImageManagementClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch: 0, 1, or any other value for the submit check.
     */
    public final int action;

    public final ImageManagementFragment2 fragment;

    public ImageManagementClickListener(final ImageManagementFragment2 fragment, final int action) {
        this.action = action;

        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        switch (action) {
            case 0:
                // Calling equals on the literal means a null from peekAt2() goes to the else
                // branch instead of throwing.
                if ("50".equals(((TabBarActivity) fragment.getActivity()).tabStack.peekAt2())) {
                    ((TabBarActivity) fragment.getActivity()).showScreen("50", true);
                } else {
                    ((TabBarActivity) fragment.getActivity()).showScreen("3", true);
                }
                break;
            case 1:
                ((TabBarActivity) fragment.getActivity()).showScreen("50", false);
                break;
            default:
                if (((TabBarActivity) fragment.getActivity()).widgetHandler.h().size() > 0) {
                    for (final ScannerImage image : (List<ScannerImage>) (((TabBarActivity) fragment.getActivity()).widgetHandler.h())) {
                        // Any image whose status is null or not exactly "DONE" stops the loop. For
                        // statuses DONE, null, DONE, the second image shows the not-synced alert
                        // and the return skips navigation, so screen "51" is reached only when
                        // every image is DONE.
                        if (image.status == null || !image.status.equals("DONE")) {
                            new AppAlertDialog(
                                    fragment.getActivity(),
                                    true,
                                    ((TabBarActivity) fragment.getActivity()).getStrings().getString(R.string.item_not_synced_selected_title),
                                    ((TabBarActivity) fragment.getActivity()).getStrings().getString(R.string.item_not_synced_selected_text),
                                    null,
                                    null,
                                    ((TabBarActivity) fragment.getActivity()).getStrings().getString(R.string.button_ok)
                            ).showAndRegister();
                            return;
                        }
                    }

                    ((TabBarActivity) fragment.getActivity()).showScreen("51", false);
                } else {
                    // An empty list gets its own alert and no screen change.
                    new AppAlertDialog(
                            fragment.getActivity(),
                            true,
                            ((TabBarActivity) fragment.getActivity()).getStrings().getString(R.string.none_image_selected_title),
                            ((TabBarActivity) fragment.getActivity()).getStrings().getString(R.string.none_image_selected),
                            null,
                            null,
                            ((TabBarActivity) fragment.getActivity()).getStrings().getString(R.string.button_ok))
                            .showAndRegister();
                }
                break;
        }
    }
}
