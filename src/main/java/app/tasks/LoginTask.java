/*
 * Runs one of two background jobs, chosen by the constructor through mode. Mode 0 authenticates
 * with the Credentials passed to execute, stores the resulting settings, and fetches languages.xml
 * and custom images. It then updates the activity on the UI thread and reports to the callback as
 * a RefreshCallback. Mode 1 deletes each ScannerImage in the supplied list on the server, retrying
 * once after a 401, and removes it locally when the reply's errorCode is 0. result carries state
 * across threads: the credentials in mode 0 and the list of deleted receipts in mode 1.
 * getMessageId, isAttached and onPreExecute also branch on mode, so only mode 0 shows the wait
 * dialog.
 */
package app.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.dispatch.ActionDispatcher;
import app.base.AppLog;
import app.images.AppSettings;
import app.images.ScannerImage;
import app.images.ScannerImageGroup;
import app.status.LogEvent;
import app.login.Credentials;
import app.util.AppUtils;
import app.util.RelogStatusStore;
import app.util.ServerConnection;
import app.util.WaitDialogTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class LoginTask extends WaitDialogTask {
    /**
     * Set by the constructor and never changed: 0 for login, 1 for receipt deletion.
     */
    public final int mode;
    /**
     * In mode 0 an ActionDispatcher that onPostExecute casts to RefreshCallback; in mode 1 the
     * List of ScannerImage to delete.
     */
    public final Object callback;
    public Object result;

    public LoginTask(Activity context, ActionDispatcher queue) {
        super(context, -1);
        mode = 0;
        this.callback = queue;
    }

    public LoginTask(TabBarActivity context, List data) {
        super(context, 13);
        mode = 1;
        result = null;
        this.callback = data;
        result = new ArrayList();
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (mode) {
            case 0: {
                // params[0] must be Credentials. It is kept in result so that onPostExecute can
                // save the login.
                final Credentials credentials = (Credentials) params[0];
                result = credentials;
                final ServerConnection conn = new ServerConnection(context);
                final AppSettings settings = conn.authenticate(credentials);
                // After a failed authentication nothing is saved or downloaded here. The settings,
                // error included, are still returned so that onPostExecute reports the failure.
                if (!settings.hasError()) {
                    saveSettings(settings);
                    RelogStatusStore.setStatus(key, LogEvent.LOGGED);
                    // A failure to store languages.xml is only logged; the login still counts as
                    // successful and the custom images are still downloaded.
                    try {
                        final String file = "languages.xml";
                        final AppSettings current = getSettings();
                        current.ensureLoaded();
                        conn.storeXml(file, current.languagesUrl);
                    } catch (Exception ex) {
                        AppLog.logError(LoginTask.class.getName(), "doInBackground",
                                "Storing xml file failed.", ex);
                    }
                    downloadCustomImages(conn);
                }

                return settings;
            }

            default:
                boolean ok = false;

                // Without usable settings the loop is skipped and false is returned.
                if (getSettings() != null && !getSettings().hasError()) {
                    final ServerConnection conn = new ServerConnection(context);
                    // Loaded once before the loop, so every local delete works on the same group.
                    final ScannerImageGroup circulaScannerGroup = new ScannerImageGroup();
                    circulaScannerGroup.load(context);
                    try {
                        for (final ScannerImage receipt : (List<ScannerImage>) callback) {
                            // Settings are re-read for each receipt. deleteReceipt receives
                            // circulaUrl first, circulaToken second and the receipt's label third.
                            final AppSettings tokenSettings = getSettings();
                            tokenSettings.ensureLoaded();
                            final String token = tokenSettings.circulaUrl;
                            final AppSettings accountSettings = getSettings();
                            accountSettings.ensureLoaded();
                            String returnCode = conn.deleteReceipt(token, accountSettings.circulaToken, receipt
                                    .label);
                            JSONObject json = new JSONObject(returnCode);
                            // On responseCode 401 the SSO token is cleared to "" and the request
                            // is sent once more with freshly read settings. A second 401 is not
                            // retried and falls through to the errorCode check.
                            if (json.optInt("responseCode") == 401) {
                                // Authorization failed, reset the token and retry.
                                AppUtils.setCirculaSSOToken(context, "");
                                final AppSettings renewedTokenSettings = getSettings();
                                renewedTokenSettings.ensureLoaded();
                                final String renewedToken = renewedTokenSettings.circulaUrl;
                                final AppSettings renewedAccountSettings = getSettings();
                                renewedAccountSettings.ensureLoaded();
                                returnCode = conn.deleteReceipt(renewedToken, renewedAccountSettings
                                        .circulaToken, receipt.label);
                                json = new JSONObject(returnCode);
                            }
                            // errorCode defaults to -1 when absent, so such a reply counts as
                            // failure. For example, {"errorCode":0} leads to the local delete,
                            // while {"responseCode":500} gives -1 and the receipt is kept.
                            final int answer = json.optInt("errorCode", -1);
                            // 0 = ok -> delete.
                            if (answer == 0) {
                                // A receipt is added to result, and ok is set, only when the local
                                // delete also succeeds. ok is therefore true if at least one
                                // receipt was removed.
                                if (circulaScannerGroup.delete(receipt, context)) {
                                    ((List) result).add(receipt);
                                    ok = true;
                                }
                            }
                        }
                    } catch (Exception ex) {
                        AppLog.logError(LoginTask.class.getName(), "doInBackground",
                                "Circula receipt delete from storage failed with exception", ex);
                    }
                }
                return ok;
        }
    }

    @Override
    public final int getMessageId() {
        switch (mode) {
            case 0:
                return R.string.AccountActivity_authentication;
            default:
                return 0;
        }
    }

    @Override
    public final boolean isAttached() {
        switch (mode) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onPostExecute(Object returnValue) {
        switch (mode) {
            case 0:
                final AppSettings settings = (AppSettings) returnValue;
                super.onPostExecute(settings);
                // The wait dialog is closed before either outcome is handled.
                closeDialog();

                // On error the settings are still saved, then onRefreshFailed is called, and none
                // of the activity updates below run.
                if (settings.hasError()) {
                    saveSettings(settings);
                    ((RefreshCallback) callback).onRefreshFailed();
                    break;
                }

                ((TabBarActivity) context).applySettings(settings.openOrder);
                ((TabBarActivity) context).updateMenu();
                ((TabBarActivity) context).updateTabs();
                ((TabBarActivity) context).updateNavigationBar();
                // The company codes go with the push token's registration.
                context.getSharedPreferences("CompanyCodesSharedPreferences", Context.MODE_PRIVATE).edit()
                        .putString("InternalCompanyCode", settings.internalCompanyCode)
                        .putString("CompanyCode", settings.companyCode).commit();

                // Only when a PIN code is defined, in this order: settings are saved, app data is
                // reset, the credentials held in result are saved, and SETTINGS_CHANGED is
                // broadcast.
                if (AppUtils.isPinCodeDefined(context)) {
                    saveSettings(settings);
                    AppUtils.resetAppData(context);
                    AppUtils.saveLogin(context, (Credentials) result);
                    context.sendBroadcast(new Intent("de.soldavik.android.soldavik2go.SETTINGS_CHANGED"));
                }

                ((RefreshCallback) callback).onRefreshed();
                break;

            default:
                final Boolean ok = (Boolean) returnValue;
                super.onPostExecute(ok);
                // ok is unboxed here and only decides which log line is written; the
                // deleted-receipt list in result is not used.
                if (context != null && ok) {
                    AppLog.logInfo(LoginTask.class.getName(), "onPostExecute", "AsyncTask successfully finished.",
                            null);
                } else {
                    AppLog.logInfo(LoginTask.class.getName(), "onPostExecute", "AsyncTask failed.", null);
                }
                break;
        }
    }

    @Override
    public final void onPreExecute() {
        // Mode 0 runs the base setup and then shows the wait dialog; mode 1 shows no dialog and
        // only logs.
        switch (mode) {
            case 0:
                super.onPreExecute();
                showDialog();
                break;

            default:
                AppLog.logInfo(LoginTask.class.getName(), "onPreExecute", "AsyncTask started.", null);
                break;
        }
    }
}
