/*
 * Registers the device's push token with the backend in the background and retries failed requests
 * with exponential backoff. doInBackground builds a URL from the RegistrationInfo fields plus a
 * secure token derived from the username, requests it up to five times, and on the first success
 * stores the token in shared preferences and returns true. An empty internal company code, an
 * ApiException, an interrupted sleep or five failed attempts all return false. Each attempt number
 * is published as progress and logged by onProgressUpdate.
 */
package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.io.IOException;
import java.security.SecureRandom;

import app.base.AppLog;
import app.push.RegistrationInfo;
import app.util.AppUtils;
import app.util.ServerConnection;
import app.util.WaitDialogTask;
import net.jalvovia.ApiException;

public final class PushRegistrationTask extends WaitDialogTask {

    /**
     * Shared by all instances; supplies the random part of the first backoff delay.
     */
    public static final SecureRandom random = new SecureRandom();

    public PushRegistrationTask(TabBarActivity context) {
        super(context, -1);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        boolean registered = false;
        RegistrationInfo registerInfo = ((RegistrationInfo[]) params)[0];
        if (AppUtils.isStringEmpty(registerInfo.internalCompanyCode)) {
            return false;
        } else {
            ServerConnection serverConnection = new ServerConnection(this.context);
            // The endpoint is passed through ServerConnection.serverUrl before the query
            // parameters are appended.
            Uri uri = Uri.parse(ServerConnection.serverUrl(this.context, "https://www.app-backend.example/addPNSToken.asp"));

            uri = uri.buildUpon()
                    .appendQueryParameter("username", registerInfo.username)
                    .appendQueryParameter("token", registerInfo.token)
                    .appendQueryParameter("securetoken", ServerConnection.generateSecureToken(registerInfo.username))
                    .appendQueryParameter("apptype", "android_2016")
                    .appendQueryParameter("companycode", registerInfo.companyCode)
                    .appendQueryParameter("internalcompanycode", registerInfo.internalCompanyCode).build();

            AppLog.logInfo(PushRegistrationTask.class.getName(), "doInBackground", "registering device (regId = " + registerInfo.token + ")", null);


            // The first delay lies between 2000 and 2999 ms and doubles after each failed attempt;
            // starting at 2500 the waits are 2500, 5000, 10000 and 20000 ms, so five attempts
            // sleep at most four times.
            long backoff = random.nextInt(1000) + 2000;
            for (int i = 1; i <= 5; i++) {
                AppLog.logDebug(PushRegistrationTask.class.getName(), "doInBackground", "Attempt #" + i + " to register", null);
                try {
                    publishProgress(new Integer[] { i });
                    serverConnection.requestStream(uri.toString(), 2);

                    // The token is stored only after the request returns without an exception.
                    SharedPreferences.Editor editor = context.getSharedPreferences("FCMTokenSharedPreferences", Context.MODE_PRIVATE).edit();
                    editor.putString("FCMTokenKey", registerInfo.token);
                    editor.commit();
                    AppLog.logInfo(PushRegistrationTask.class.getName(), "doInBackground", "registering device (regId = " + registerInfo.token + ")", null);
                    return true;
                } catch (IOException ex) {
                    AppLog.logError(PushRegistrationTask.class.getName(), "doInBackground", "Failed to register on attempt " + i, ex);
                    // No sleep follows the fifth failure; the loop ends and false is returned.
                    if (i == 5) break;
                    try {
                        AppLog.logDebug(PushRegistrationTask.class.getName(), "doInBackground", "Sleeping for " + backoff + " ms before retry", null);
                        Thread.sleep(backoff);
                    } catch (InterruptedException e1) {
                        AppLog.logDebug(PushRegistrationTask.class.getName(), "doInBackground", "Thread interrupted: abort remaining retries!", e1);
                        // The interrupt flag is restored so that code further up this thread can
                        // still see the interruption.
                        Thread.currentThread().interrupt();
                        return false;
                    }
                    backoff *= 2;
                }
                catch (ApiException ex) {
                    // An ApiException ends registration at once, without further retries.
                    return false;
                }
            }

            AppLog.logError(PushRegistrationTask.class.getName(), "doInBackground", "Server registered error.", null);
        }
        return registered;
    }

    @Override
    public final int getMessageId() {
        return 0;
    }

    @Override
    public final boolean isAttached() {
        return false;
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        // Runs on the UI thread for each attempt number published in doInBackground.
        Integer[] integers = (Integer[]) values;
        AppLog.logInfo(PushRegistrationTask.class.getName(), "doInBackground", "device registered attempt number:" + integers[0], null);
        super.onProgressUpdate(integers);
    }
}
