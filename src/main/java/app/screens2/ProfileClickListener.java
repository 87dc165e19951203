/*
 * Handles taps on the profile options of SettingsFragment and chooses what to do from the index
 * given at construction. Index 0 opens the login with the stored credentials, and 1 to 3 show
 * screens by the tags "11", "12" and "15". Any other index builds a dialog from the localized
 * sign-out texts and sets a c_2, built from 16, this listener and the dialog, as its positive
 * listener.
 */
package app.screens2;

import android.view.View;

import androidx.appcompat.widget.c_2;

import app.login.Credentials;
import app.util.AppUtils;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.dialog.AppAlertDialog;

/**
 * OnClickListener for all clicks on the profile options which are possible
 *
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final int index;
    public final SettingsFragment owner;

    public ProfileClickListener(final SettingsFragment owner, final int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (this.index) {

            case 0:
                // The stored login data is read at tap time, so it reflects any change made since
                // the listener was created.
                final Credentials loginData = AppUtils.getLoginData(owner.getActivity());
                ((TabBarActivity) owner.getActivity()).openLogin(2, loginData);
                break;

            case 1:
                ((TabBarActivity) owner.getActivity()).showScreen("11", false);
                break;

            case 2:
                ((TabBarActivity) owner.getActivity()).showScreen("12", false);
                break;

            case 3:
                ((TabBarActivity) owner.getActivity()).showScreen("15", false);
                break;

            // Every index other than 0 to 3, negative ones included, lands here.
            default:
                // signout alert
                String signoutAlertTitle = ((TabBarActivity) owner.getActivity()).getStrings().getString(R.string.signOutAlertTitle);
                String signoutAlertText = ((TabBarActivity) owner.getActivity()).getStrings().getString(R.string.signOutAlertText);
                String signoutAlertContinue = ((TabBarActivity) owner.getActivity()).getStrings().getString(R.string.signOutAlertContinue);
                String signoutAlertCancel = ((TabBarActivity) owner.getActivity()).getStrings().getString(R.string.signOutAlertCancel);
                // A new dialog is built on each tap, so repeated taps create separate instances.
                AppAlertDialog signoutAlertDialog = new AppAlertDialog(owner.getActivity(), true, signoutAlertTitle, signoutAlertText, signoutAlertContinue, null, signoutAlertCancel);
                signoutAlertDialog.setPositiveListener(new c_2(16, this, signoutAlertDialog));
                // Nothing more happens on this path until the dialog's positive listener fires.
                signoutAlertDialog.showAndRegister();
                break;
        }
    }
}
