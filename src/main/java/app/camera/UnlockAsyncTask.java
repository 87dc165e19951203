package app.camera;

import android.app.Activity;
import android.os.AsyncTask;

import app.base.AppLog;
import app.screens.AppUnlockWaitFragment;
import app.util.AppUtils;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

/**
 * Background task; kind picks the role:
 * 1 - the unlock behind the wait screen (target = AppUnlockWaitFragment): the stored login is read
 *     off the main thread, then the login screen opens when there is neither a stored login nor a
 *     PIN, as at the start of TabBarActivity; otherwise the unlock completes and the tabs open.
 */
public final class UnlockAsyncTask extends AsyncTask<Void, Void, Boolean> {
    public final int kind;
    public final Object target;
    public final Activity activity;

    public UnlockAsyncTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.activity = ((AppUnlockWaitFragment) target).getActivity();
    }

    @Override
    public final Boolean doInBackground(Void... voids) {
        switch (this.kind) {
            case 1: {
                boolean noLogin = AppUtils.getLoginData(this.activity).isEmpty() && !AppUtils.isPinCodeDefined(this.activity);
                return Boolean.valueOf(noLogin);
            }
            default:
                return null;
        }
    }

    @Override
    public final void onPostExecute(Boolean noLogin) {
        switch (this.kind) {
            case 1: {
                // The wait screen may have gone meanwhile; then nothing is left to unlock.
                if (!((AppUnlockWaitFragment) this.target).isAdded()) {
                    AppLog.logDebug(UnlockAsyncTask.class.getName(), "onPostExecute", "Wait screen is gone.", null);
                    return;
                }
                TabBarActivity tabBarActivity = (TabBarActivity) this.activity;
                if (noLogin.booleanValue()) {
                    tabBarActivity.showLoginScreen(false);
                } else {
                    tabBarActivity.completeLogin();
                }
                return;
            }
            default:
                return;
        }
    }
}
