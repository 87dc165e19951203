/*
 * Passes login and refresh callbacks on to the tab bar activity. A successful login starts the
 * activity's CancelItineraryTask with the four strings, and a finished refresh shows screen "37".
 * A failed refresh in any mode except 0 shows config 2's error message or a password prompt. mode
 * only affects onRefreshFailed, and getCompanyId returns 2 in every mode.
 */
package app.base;

import app.images.AppSettings;
import app.tasks.CancelItineraryTask;
import app.tasks.LoginCallback;
import app.tasks.RefreshCallback;
import app.util.AppUtils;
import app.util.ConfigStore;
import app.util.TaggedValue;
import app.util.TextFormatter;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class TabBarCallbackHandler implements RefreshCallback, LoginCallback {
    public final int mode;
    public final TabBarActivity activity;

    public TabBarCallbackHandler(TabBarActivity tabBarActivity, int i) {
        this.mode = i;
        this.activity = tabBarActivity;
    }

    @Override
    public final void onLoginSuccess(Object obj, String str, String str2, String str3, String str4, boolean z) {
        AppSettings appSettings = (AppSettings) obj;
        TabBarActivity activity = this.activity;
        // A finished task is replaced and only a pending one is started, so a cancel that is
        // already running is not started a second time.
        if (activity.cancelItineraryTask.isFinished()) {
            activity.cancelItineraryTask = new CancelItineraryTask(activity);
        }
        if (activity.cancelItineraryTask.isPending()) {
            activity.cancelItineraryTask.execute(new String[]{str, str2, str3, str4});
        }
    }

    @Override
    public final void onRefreshed() {
        this.activity.showScreen("37", false);
    }

    @Override
    public final void onRefreshFailed() {
        switch (this.mode) {
            case 0:
                // Mode 0 ignores refresh failures entirely.
                break;
            default:
                TabBarActivity activity = this.activity;
                activity.getClass();
                AppUtils.getApp(activity).getClass();
                // The error dialog needs errorMessage to be neither blank nor empty. Otherwise the
                // password-alert title is shown with an empty tag.
                if (!TextFormatter.isBlank(ConfigStore.getConfig(2).errorMessage)) {
                    AppUtils.getApp(activity).getClass();
                    if (!AppUtils.isStringEmpty(ConfigStore.getConfig(2).errorMessage)) {
                        AppUtils.getApp(activity).getClass();
                        String error = ConfigStore.getConfig(2).errorMessage;
                        activity.pendingError = new TaggedValue("errortitle", error);
                        activity.showErrorDialog(false);
                        break;
                    }
                }
                String title = activity.getStrings().getString(R.string.ONUserCredentialsViewController_PasswordAlertTitle);
                activity.pendingError = new TaggedValue("", title);
                activity.showPasswordPrompt();
                break;
        }
    }

    @Override
    public final int getCompanyId() {
        return 2;
    }
}
