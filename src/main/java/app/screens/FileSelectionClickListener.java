/*
 * Routes the three clicks of FileSelectionFragment by kind. Kind 0 is back and shows screen "33"
 * with the flag true, kind 1 is scan-next and shows "31", and any other kind is submit. Submit
 * moves on only when widgetHelper.j() has at least one entry. It picks screen "35" when
 * widgetHelper.d is set and "33" otherwise; with no entries it shows an alert.
 */
package app.screens;

import android.view.View;

import androidx.appcompat.widget.z2_2;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.dialog.AppAlertDialog;

public final class FileSelectionClickListener implements View.OnClickListener {
    public final int kind;
    public final FileSelectionFragment owner;

    public FileSelectionClickListener(FileSelectionFragment fileSelectionFragment, int i) {
        this.kind = i;
        this.owner = fileSelectionFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FileSelectionFragment fileSelectionFragment = this.owner;
        switch (this.kind) {
            case 0:
                ((TabBarActivity) fileSelectionFragment.getActivity()).showScreen("33", true);
                return;
            case 1:
                ((TabBarActivity) fileSelectionFragment.getActivity()).showScreen("31", false);
                return;
            default:
                if (((TabBarActivity) fileSelectionFragment.getActivity()).widgetHelper.j().size() > 0) {
                    // FilesOverviewFragment pushes tag "35" and reads fields of widgetHelper.d
                    // without checking it. This null check therefore has to come before that
                    // screen is shown.
                    if (((z2_2) ((TabBarActivity) fileSelectionFragment.getActivity()).widgetHelper.d) != null) {
                        ((TabBarActivity) fileSelectionFragment.getActivity()).showScreen("35", false);
                        return;
                    } else {
                        ((TabBarActivity) fileSelectionFragment.getActivity()).showScreen("33", false);
                        return;
                    }
                } else {
                    // With an empty selection, an alert with a title, a message and OK text is
                    // shown and the current screen stays.
                    new AppAlertDialog(fileSelectionFragment.getActivity(), true, ((TabBarActivity) fileSelectionFragment.getActivity()).getStrings().getString(R.string.none_image_selected_title), ((TabBarActivity) fileSelectionFragment.getActivity()).getStrings().getString(R.string.none_image_selected), null, null, ((TabBarActivity) fileSelectionFragment.getActivity()).getStrings().getString(R.string.button_ok)).showAndRegister();
                    return;
                }
        }
    }
}
