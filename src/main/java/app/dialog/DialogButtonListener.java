/*
 * Handles the two buttons of PasswordDialog: mode 0 runs the confirm path and any other mode (1 in
 * PasswordDialog) runs the cancel path. The confirm path needs a network connection. It hides the
 * keyboard, closes the dialog, stores the config's username with the typed password, clears the
 * default config and hands the dialog's callback and config values to the activity's login task.
 * The cancel path closes the dialog. When the current tab shows a WebViewFragment, it also hides
 * that fragment's wait dialog and marks the login as cancelled on the activity. Both paths cast
 * the context to TabBarActivity.
 */
package app.dialog;

import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.base.FragmentTab;
import app.base.TabBaseActivity;

import app.screens2.WebViewFragment;

import app.tasks.LoginCallback;

import app.util.AppUtils;
import app.util.ConfigStore;

import app.login.Credentials;

public final class DialogButtonListener
    implements View.OnClickListener
{
    //~ Instance/static variables ----------------------------------------------

    final public Context ctx;

    final public PasswordDialog dialog;

    /**
     * 0 selects the confirm path; every other value selects the cancel path.
     */
    final public int mode;

    //~ Constructors -----------------------------------------------------------

    /**
     * Creates a new DialogButtonListener object.
     */
    public DialogButtonListener(PasswordDialog dlg, Context ctx, int mode)
    {
        super();
        this.mode = mode;

        this.dialog = dlg;
        this.ctx = ctx;
    }

    //~ Methods ----------------------------------------------------------------

    @Override
    public final void onClick(View view)
    {
        switch (mode) {
            case 0:

                final TabBaseActivity parent = ((TabBarActivity)ctx);

                // Without a network the dialog stays open and only the no-internet error is shown,
                // so the user can tap again.
                if (AppUtils.isNetworkAvailable(parent)) {
                    InputMethodManager imm =
                        (InputMethodManager)this.ctx.getSystemService(Context.INPUT_METHOD_SERVICE);

                    // The keyboard is hidden while the password field still belongs to the showing
                    // dialog, whose window token the call needs; dismiss comes after.
                    imm.hideSoftInputFromWindow(this.dialog.passwordField.getWindowToken(), 0);
                    dialog.dismiss();

                    // The typed password is trimmed, so leading or trailing spaces never reach the
                    // saved credentials.
                    AppUtils.saveLogin(
                        this.ctx,
                        new Credentials(dialog.config.account.username, this.dialog.passwordField.getText().toString().trim()));

                    AppUtils.getApp(this.ctx);

                    ConfigStore.clearDefaultConfig();

                    TabBaseActivity tab = (TabBarActivity)this.ctx;

                    // These reads dereference dialog.config, which PasswordDialog's constructor
                    // never sets, so it must be assigned before the positive button is tapped. The
                    // callback is forwarded as it is, null or not.
                    LoginCallback lc = this.dialog.callback;
                    boolean forceLogin = this.dialog.config.companyId;
                    String user = this.dialog.config.username;
                    String password = this.dialog.config.password;
                    String company = this.dialog.config.companyCode;
                    boolean fi = this.dialog.config.forceSync;
                    boolean vis = this.dialog.passwordVisible;
                    boolean serviceError = this.dialog.config.notifyOnError;
                    boolean athena = false;
                    tab.executeLoginDependantTask2(lc, forceLogin, user, password, company, fi, vis, serviceError, athena);
                } else {
                    parent.showNoInternetError();
                }

                break;

            default:
                // The cancel path has no network check and runs for every mode other than 0.
                final InputMethodManager imm =
                    (InputMethodManager)this.ctx.getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(this.dialog.passwordField.getWindowToken(), 0);

                dialog.dismiss();

                final TabBarActivity tb = (TabBarActivity)this.ctx;

                FragmentTab current = tb.currentTab;
                Fragment cLf;

                // With no current tab there is no fragment, and the instanceof test below is false
                // for null, so only the dismiss takes effect.
                if (current == null) {
                    cLf = null;
                } else {
                    cLf = current.fragment;
                }

                if (cLf instanceof WebViewFragment) {
                    WebViewFragment wfl = ((WebViewFragment)cLf);

                    wfl.hideWaitDialog();

                    // Set only when a WebViewFragment was showing; any other fragment leaves
                    // loginCancelled unchanged.
                    tb.loginCancelled = true;
                }

                break;
        }
    }
}
