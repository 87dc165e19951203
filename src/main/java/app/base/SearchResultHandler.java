/*
 * Acts as the login callback for two requests selected by mode. Mode 0 runs a DataSyncTask, and
 * other modes run a ServerRequestTask with empty arguments. Each task lives in a field on the
 * activity, is replaced only once finished and is started only while pending, so a call during a
 * running task does nothing. On a failed refresh, mode 0 shows the server's error message or a
 * password prompt, while other modes only call onTokenHandled.
 */
package app.base;

import app.images.AppSettings;
import app.tasks.DataSyncTask;
import app.tasks.LoginCallback;
import app.tasks.ServerRequestTask;
import app.util.AppUtils;
import app.util.ConfigStore;
import app.util.TaggedValue;
import app.util.TextFormatter;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class SearchResultHandler implements LoginCallback {
    public final int mode;
    public final TabBarActivity activity;

    public SearchResultHandler(TabBarActivity i, int i4) {
        this.mode = i4;
        this.activity = i;
    }

    /**
     * appSettings is not read here. In mode 0, str becomes the first of five task arguments, and z
     * reaches the DataSyncTask constructor only when a new task is created.
     */
    public final void runSearch(AppSettings appSettings, String str, boolean z) {
        int switchindex = this.mode;
        TabBarActivity activity = this.activity;
        switch (switchindex) {
            case 0:
                if (activity.dataSyncTask.isFinished()) {
                    activity.dataSyncTask = new DataSyncTask(activity, z);
                }
                if (activity.dataSyncTask.isPending()) {
                    activity.dataSyncTask.execute(new String[]{str, "", "", "", ""});
                    return;
                }
                return;
            default:
                if (activity.serverRequestTask.isFinished()) {
                    activity.serverRequestTask = new ServerRequestTask(activity, 1);
                }
                if (activity.serverRequestTask.isPending()) {
                    activity.serverRequestTask.execute(new String[]{"", "", "", "", ""});
                    return;
                }
                return;
        }
    }

    @Override
    public final void onLoginSuccess(Object obj, String str, String str2, String str3, String str4, boolean z) {
        switch (this.mode) {
            case 0:
                runSearch((AppSettings) obj, str, z);
                return;
            default:
                runSearch((AppSettings) obj, str, z);
                return;
        }
    }

    @Override
    public final void onRefreshFailed() {
        switch (this.mode) {
            case 0:
                this.activity.getClass();
                AppUtils.getApp(this.activity).getClass();
                // The message must pass both the blank and the empty check. Otherwise the password
                // prompt below is shown instead.
                if (!TextFormatter.isBlank(ConfigStore.getCurrentConfig().errorMessage)) {
                    AppUtils.getApp(this.activity).getClass();
                    if (!AppUtils.isStringEmpty(ConfigStore.getCurrentConfig().errorMessage)) {
                        AppUtils.getApp(this.activity).getClass();
                        String errorMessage = ConfigStore.getCurrentConfig().errorMessage;
                        this.activity.pendingError = new TaggedValue("errortitle", errorMessage);
                        this.activity.showErrorDialog(false);
                        return;
                    }
                }
                // Fallback path: the localized password-alert title is queued with an empty tag
                // before the prompt opens.
                String k = this.activity.getStrings().getString(R.string.ONUserCredentialsViewController_PasswordAlertTitle);
                this.activity.pendingError = new TaggedValue("", k);
                this.activity.showPasswordPrompt();
                return;
            default:
                this.activity.onTokenHandled();
                return;
        }
    }

    @Override
    public final int getCompanyId() {
        switch (this.mode) {
            case 0:
                return 4;
            default:
                return 3;
        }
    }
}
