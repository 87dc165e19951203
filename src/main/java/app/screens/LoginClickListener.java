/*
 * Handles the two buttons of AccountFragment. Kind 0 logs in with the typed credentials, and any
 * other kind asks the server to send a password for the typed user id. Both paths validate the
 * input first and then stop if there is no network. Either problem is reported by storing a
 * TaggedValue in the activity's pendingError and calling showErrorDialog. When a request starts,
 * the activity's account data is dropped, its reload, refresh and sync flags are raised, the
 * keyboard is closed for both fields and the app's lastDownload is reset to 0.
 */
package app.screens;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.login.Credentials;
import app.tasks.LoginTask;
import app.tasks.ServerRequestTask;
import app.util.AppUtils;
import app.util.TaggedValue;

public final class LoginClickListener implements View.OnClickListener {
    public final int kind;
    public final AccountFragment owner;

    public LoginClickListener(AccountFragment accountFragment, int i) {
        this.kind = i;
        this.owner = accountFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AccountFragment accountFragment = this.owner;
        // The owner's fields are read at click time, so they hold what the user has typed by then.
        switch (this.kind) {
            case 0:
                // Each length test becomes 1 or 0 and the results are ANDed, so the result is 0
                // unless both fields are non-empty. For example, user "a" with an empty password
                // gives 1 & 1 & 0 = 0, which shows the bad-input error.
                if (((accountFragment.passwordField.getText().length() > 0 ? 1 : 0) & 1 & (accountFragment.userIdField.getText().length() > 0 ? 1 : 0)) == 0) {
                    ((TabBarActivity) accountFragment.getActivity()).pendingError = new TaggedValue("errortitle", ((TabBarActivity) accountFragment.getActivity()).getStrings().getString(R.string.AccountActivity_bad_input_data));
                    ((TabBarActivity) accountFragment.getActivity()).showErrorDialog(false);
                    // The keyboard is not dismissed on this error, unlike on the network error
                    // below.
                    return;
                } else if (!AppUtils.isNetworkAvailable(accountFragment.getActivity())) {
                    ((TabBarActivity) accountFragment.getActivity()).pendingError = new TaggedValue("errortitle", ((TabBarActivity) accountFragment.getActivity()).getStrings().getString(R.string.ONError_NoInternetConnection));
                    ((TabBarActivity) accountFragment.getActivity()).showErrorDialog(false);
                    ((InputMethodManager) accountFragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(accountFragment.userIdField.getWindowToken(), 0);
                    ((InputMethodManager) accountFragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(accountFragment.passwordField.getWindowToken(), 0);
                    return;
                } else {
                    // The stored login is compared with the typed text exactly, without trimming,
                    // so a trailing space counts as a change.
                    Credentials loginData = AppUtils.getLoginData(accountFragment.getActivity());
                    // Both comparisons are evaluated with a non-short-circuit |, and a change in
                    // either the user id or the password starts a new login.
                    boolean changed1 = !accountFragment.userIdField.getText().toString().equals(loginData.username);
                    // Only log in again when the entered credentials differ from the stored ones
                    if ((!accountFragment.passwordField.getText().toString().equals(loginData.password)) | changed1) {
                        ((TabBarActivity) accountFragment.getActivity()).accountData = null;
                        ((TabBarActivity) accountFragment.getActivity()).reloadPending = true;
                        ((TabBarActivity) accountFragment.getActivity()).refreshPending = true;
                        ((TabBarActivity) accountFragment.getActivity()).syncPending = true;
                        // The account data is cleared and the flags are raised before the task
                        // starts. The task gets both fields through readLoginFields and reports
                        // through the fragment's loginHandler.
                        new LoginTask(accountFragment.getActivity(), accountFragment.loginHandler).execute(new Credentials[]{AppUtils.readLoginFields(accountFragment.userIdField, accountFragment.passwordField)});
                        ((InputMethodManager) accountFragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(accountFragment.userIdField.getWindowToken(), 0);
                        ((InputMethodManager) accountFragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(accountFragment.passwordField.getWindowToken(), 0);
                        // lastDownload is reset to 0 only when a new login is actually started.
                        AppUtils.getApp(accountFragment.getActivity()).lastDownload = 0L;
                        return;
                    }
                    // With unchanged credentials the click does nothing: no task is started, no
                    // dialog is shown and the keyboard stays as it is.
                    return;
                }
            default:
                // Only the user id is required for a password request; the password field may be
                // empty.
                if (accountFragment.userIdField.getText().length() == 0) {
                    ((TabBarActivity) accountFragment.getActivity()).pendingError = new TaggedValue("errortitle", ((TabBarActivity) accountFragment.getActivity()).getStrings().getString(R.string.ONError_nousernamefilled));
                    ((TabBarActivity) accountFragment.getActivity()).showErrorDialog(false);
                    return;
                } else if (!AppUtils.isNetworkAvailable(accountFragment.getActivity())) {
                    ((TabBarActivity) accountFragment.getActivity()).pendingError = new TaggedValue("errortitle", ((TabBarActivity) accountFragment.getActivity()).getStrings().getString(R.string.ONError_NoInternetConnection));
                    ((TabBarActivity) accountFragment.getActivity()).showErrorDialog(false);
                    ((InputMethodManager) accountFragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(accountFragment.userIdField.getWindowToken(), 0);
                    ((InputMethodManager) accountFragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(accountFragment.passwordField.getWindowToken(), 0);
                    return;
                } else {
                    ((TabBarActivity) accountFragment.getActivity()).accountData = null;
                    ((TabBarActivity) accountFragment.getActivity()).reloadPending = true;
                    ((TabBarActivity) accountFragment.getActivity()).refreshPending = true;
                    ((TabBarActivity) accountFragment.getActivity()).syncPending = true;
                    // Unlike the login path, the user id is trimmed here, and account state is
                    // reset without comparing against stored credentials. ServerRequestTask is
                    // constructed with 2.
                    new ServerRequestTask(accountFragment.getActivity(), 2).execute(new String[]{accountFragment.userIdField.getText().toString().trim()});
                    ((InputMethodManager) accountFragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(accountFragment.userIdField.getWindowToken(), 0);
                    ((InputMethodManager) accountFragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(accountFragment.passwordField.getWindowToken(), 0);
                    // lastDownload is reset to 0 here as well, just as on login.
                    AppUtils.getApp(accountFragment.getActivity()).lastDownload = 0L;
                    return;
                }
        }
    }
}
