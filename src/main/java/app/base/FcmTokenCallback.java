/*
 * Handles the result of a Firebase Instance ID token request and starts push registration only
 * when the token is new. A failed task is logged and dropped. A successful one yields a token that
 * is compared with the value stored under FCMTokenKey. When they differ, a PushRegistrationTask
 * receives the logged-in username, both company codes from CompanyCodesSharedPreferences and the
 * token. The LoginCallback methods do no work here.
 */
package app.base;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import app.images.AppSettings;
import com.google.firebase.iid.InstanceIdResult;
import app.push.RegistrationInfo;
import app.tasks.LoginCallback;
import app.tasks.PushRegistrationTask;
import app.util.AppUtils;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class FcmTokenCallback implements OnCompleteListener, LoginCallback {
    public final TabBarActivity activity;

    public FcmTokenCallback(TabBarActivity tabBarActivity) {
        this.activity = tabBarActivity;
    }

    @Override
    public final void onComplete(Task task) {
        // Stays empty when the task succeeds with a null result, and the empty check below then
        // skips registration.
        String str = "";
        if (!task.isSuccessful()) {
            String name = FcmTokenCallback.class.getName();
            AppLog.logInfo(name, "initFCM()", "getInstanceId failed", task.getException());
            return;
        }
        if (task.getResult() != null) {
            str = ((InstanceIdResult) task.getResult()).getToken();
        }
        String name2 = FcmTokenCallback.class.getName();
        AppLog.logInfo(name2, "initFCM()", "new token received", null);
        if (!str.isEmpty() && !str.equals(this.activity.getSharedPreferences("FCMTokenSharedPreferences", Context.MODE_PRIVATE).getString("FCMTokenKey", ""))) {
            new PushRegistrationTask(this.activity).execute(new RegistrationInfo[]{new RegistrationInfo(AppUtils.getLoginData(this.activity).username, this.activity.getSharedPreferences("CompanyCodesSharedPreferences", Context.MODE_PRIVATE).getString("CompanyCode", ""), this.activity.getSharedPreferences("CompanyCodesSharedPreferences", Context.MODE_PRIVATE).getString("InternalCompanyCode", ""), str)});
        }
    }

    @Override
    public final void onLoginSuccess(Object obj, String orderNumber, String str2, String str3, String str4, boolean z) {
        // Only casts, so any argument that is not an AppSettings throws ClassCastException.
        AppSettings appSettings = (AppSettings) obj;
    }

    @Override
    public final void onRefreshFailed() {
    }

    @Override
    public final int getCompanyId() {
        return -1;
    }
}
