/*
 * Runs as a WaitDialogTask in one of two modes chosen by the constructor: mode 0 synchronizes data
 * with the server, mode 1 authenticates a company account. In mode 0, doInBackground uploads
 * pending order files, downloads XML files and custom images when a full sync is needed, and
 * returns a Result that onPostExecute turns into a content refresh, a follow-up task or an error
 * dialog. In mode 1, doInBackground returns AppSettings from the server or from the stored
 * settings, and onPostExecute applies them, asks for a new password or reports through the
 * LoginCallback. The field result carries data from the background step to onPostExecute, and most
 * steps cast the context to TabBarActivity.
 */
package app.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.Soldavik2GoApplication;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

import app.base.AppLog;
import app.core3.MultiTaskHelper;
import app.dialog.PasswordDialog;
import app.images.AppSettings;
import app.images.OrderItineraryStore;
import app.images.XmlDataParser;
import app.io.IoUtils;
import app.itinerary.OrderFileItinerary;
import app.status.LogEvent;
import app.util.AppUtils;
import app.util.RelogStatusStore;
import app.util.ServerConnection;
import app.util.TaggedValue;
import app.util.WaitDialogTask;
import net.jalvovia.ApiException;
import net.jalvovia.Result;

public final class DataSyncTask extends WaitDialogTask {

    /**
     * Selects the branch in each overridden method: 0 for data sync, 1 for login; any other value
     * makes doInBackground return null and getMessageId return 0.
     */
    public final int mode;
    /**
     * Holds the LoginCallback in mode 1 and is null after the mode-0 constructor; onPostExecute
     * casts it to RefreshCallback in mode 0 only when it is non-null.
     */
    public final Object callback;
    /**
     * In mode 0 this is what isAttached returns; in mode 1 it controls the refresh-button
     * animation and dismiss scheduling and is handed to the password dialog.
     */
    public final boolean showProgress;
    /**
     * Forces the full download in mode 0, and in mode 1 forces a fresh authentication even when
     * login data is already available.
     */
    public final boolean special;
    /**
     * Written in doInBackground and read in onPostExecute: the itinerary list in mode 0, which
     * stays null when nothing was downloaded or reloaded, and the first LoginParams in mode 1.
     */
    public Object result;

    /**
     * Creates a mode-0 sync task with no callback and no progress; special sends it down the full
     * download path.
     */
    public DataSyncTask(final Activity activity, boolean special) {
        super(activity, 4);
        this.mode = 0;
        this.callback = null;
        this.showProgress = false;
        this.special = special;
    }

    /**
     * Creates a mode-1 login task for the callback's company; special is true only for company ids
     * 6, 14 and 15, which then authenticate even when login data is available.
     */
    public DataSyncTask(Activity activity, LoginCallback loginCallback, boolean showProgress) {
        super(activity, loginCallback.getCompanyId());
        this.mode = 1;
        this.callback = loginCallback;
        this.showProgress = showProgress;
        this.special = (loginCallback.getCompanyId() == 6) || (loginCallback.getCompanyId() == 14) || (loginCallback.getCompanyId() == 15);
    }

    /**
     * params must be String[] in mode 0, whose first element is a boolean string, and
     * LoginParams[] in mode 1; the return value is a Result or an AppSettings respectively.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        boolean success = false;
        switch (this.mode) {
            case 0: {
                String[] args = (String[]) params;
                try {
                    ServerConnection serverConnection = new ServerConnection(super.context);
                    // Syncing needs settings without error, stored login data and a network; if
                    // any of these is missing, all work is skipped and success is reported.
                    if (super.getSettings() != null && !super.getSettings().hasError() && !AppUtils.getLoginData((TabBarActivity) super.context).isEmpty() && AppUtils.isNetworkAvailable((TabBarActivity) super.context)) {
                        boolean refreshOrdersInfo;
                        // An empty argument means false; parseBoolean is true only for "true" in
                        // any letter case, so "1" or "yes" also give false.
                        if (args[0].length() > 0) {
                            refreshOrdersInfo = Boolean.parseBoolean(args[0]);
                        } else {
                            refreshOrdersInfo = false;
                        }
                        AppSettings appSettings = super.getSettings();
                        appSettings.ensureLoaded();
                        boolean ordersUploaded;
                        // Pending order files are uploaded first because an upload reported by
                        // uploadOrders is itself one of the conditions for the full download
                        // below.
                        if (!AppUtils.isStringEmpty(appSettings.orderUploadUrl)) {
                            ordersUploaded = uploadOrders(serverConnection);
                        } else {
                            ordersUploaded = false;
                        }
                        AppLog.logInfo(DataSyncTask.class.getName(), "doInBackground", "SyncRequired " + super.getSettings().syncRequired, null);
                        // A full download happens when special is set, the settings require a
                        // sync, or an order file was uploaded; otherwise only orders_info.xml may
                        // be fetched.
                        if (this.special || super.getSettings().syncRequired || ordersUploaded) {
                            // The agreement text is read before languages.xml is downloaded so
                            // that validateScannerAgreements can compare it with the text read
                            // afterwards.
                            String str = ((TabBarActivity) super.context).getStrings().getString(R.string.ScannerAgreementsText);
                            appSettings = super.getSettings();
                            appSettings.ensureLoaded();
                            // The non-short-circuit & makes every download run even after an
                            // earlier one fails; success ends true only if all four calls return
                            // true, e.g. true, false, true, true gives false.
                            success = true & serverConnection.storeXml("itineraries.xml", appSettings.itinerariesUrl);
                            appSettings = super.getSettings();
                            appSettings.ensureLoaded();
                            success = success & serverConnection.storeXml("orders_info.xml", appSettings.ordersInfoUrl);
                            appSettings = super.getSettings();
                            appSettings.ensureLoaded();
                            success = success & serverConnection.storeXml("languages.xml", appSettings.languagesUrl) & downloadCustomImages(serverConnection);
                            // The agreement check runs only when a barcode type is configured.
                            if (!AppUtils.isStringEmpty(AppUtils.getBarCodeType(super.context))) {
                                validateScannerAgreements(str);
                            }
                            // The reloaded itineraries go to onPostExecute, which passes them to
                            // the follow-up MultiTaskHelper; the two activity flags mark both
                            // lists for redisplay.
                            this.result = AppUtils.getItineraries(super.context);
                            ((TabBarActivity) super.context).itinerariesChanged = true;
                            ((TabBarActivity) super.context).ordersChanged = true;
                            // The version name stays empty when there is no package manager or the
                            // package is not found, and that empty value is still stored.
                            PackageManager packageManager = super.context.getPackageManager();
                            String versionName = "";
                            if (packageManager != null) {
                                try {
                                    versionName = packageManager.getPackageInfo(super.context.getPackageName(), 0).versionName;
                                } catch (PackageManager.NameNotFoundException e) {
                                }
                            }

                            AppUtils.setLastAppVersion(super.context, versionName);
                            AppUtils.setLastAndroidVersion(super.context, Build.VERSION.RELEASE);
                            // The sync time is stored as milliseconds since the epoch; commit
                            // writes synchronously, which is acceptable on this background thread.
                            long currentTimeMillis = System.currentTimeMillis();
                            SharedPreferences.Editor editor = super.context.getSharedPreferences("de.soldavik.soldavik2go.lastSyncUnixTimeStampSharedPreferences", Context.MODE_PRIVATE).edit();
                            editor.putLong("lastSyncUnixTimeStamp", currentTimeMillis);
                            editor.commit();
                        } else {
                            // Without a full download, success stays true unless refreshOrdersInfo
                            // asks for orders_info.xml, whose result alone then decides success.
                            success = true;
                            if (refreshOrdersInfo) {
                                appSettings = super.getSettings();
                                appSettings.ensureLoaded();
                                success = serverConnection.storeXml("orders_info.xml", appSettings.ordersInfoUrl);
                            }
                        }
                        // A set interrupted-download flag makes the itineraries reload and be
                        // marked as changed even when no full sync ran; the flag is not cleared
                        // here.
                        if (this.context.getSharedPreferences("downloadManagementSharedPreferences", Context.MODE_PRIVATE).getBoolean("orderFileDownloadInterrupted", false)) {
                            ((TabBarActivity) super.context).itinerariesChanged = true;
                            ((TabBarActivity) super.context).ordersChanged = true;
                            this.result = AppUtils.getItineraries(super.context);
                        }
                    } else {
                        success = true;
                    }
                } catch (ApiException err) {
                    // An ApiException discards the saved settings, marks the relog status as ready
                    // and returns a Result holding the error, which onPostExecute answers with a
                    // content refresh; other exceptions only set success to false, which leads to
                    // the download error dialog.
                    AppLog.logError(DataSyncTask.class.getName(), "doInBackground", "Storing xml file " + args[0] + " failed. " + err.getMessage(), err);
                    super.saveSettings(null);
                    RelogStatusStore.setStatus(key, LogEvent.READY_FOR_LOG);
                    return new Result(err);
                } catch (Exception err) {
                    AppLog.logError(DataSyncTask.class.getName(), "doInBackground", "Storing xml file " + args[0] + " failed.", err);
                    success = false;
                }

                // onPostExecute reads this Boolean only when the Result carries no error.
                return new Result(Boolean.valueOf(success));
            }

            case 1: {
                // Only the first LoginParams is used, and it is kept in result so that
                // onPostExecute can build the password dialog or the success callback from it.
                LoginParams[] configs = ((LoginParams[]) params);
                Soldavik2GoApplication application = AppUtils.getApp(context);
                result = configs[0];
                AppSettings appSettings;
                // Authentication happens only when the company has no available login or special
                // is set, and the relog store reports it ready; the same test is repeated after
                // taking the lock on this task, and if either test fails the current settings from
                // getSettings are returned instead.
                if ((!application.isLoginAvailable(((LoginCallback) callback).getCompanyId()) || special) && RelogStatusStore.isReadyForLog(((LoginCallback) callback).getCompanyId())) {
                    synchronized (this) {
                        if ((!application.isLoginAvailable(((LoginCallback) callback).getCompanyId()) || special) && RelogStatusStore.isReadyForLog(((LoginCallback) callback).getCompanyId())) {
                            ServerConnection serverConnection = new ServerConnection(context, ((LoginCallback) callback).getCompanyId());
                            // Only settings without an error are saved and move the relog status
                            // to LOGGED; settings with an error are still returned so
                            // onPostExecute can handle them.
                            appSettings = serverConnection.authenticate(configs[0].account);
                            if (!appSettings.hasError()) {
                                saveSettings(appSettings);
                                RelogStatusStore.setStatus(((LoginCallback) callback).getCompanyId(), LogEvent.LOGGED);
                                AppLog.logInfo(DataSyncTask.class.getName(), "doInBackground", "Login data is set.", null);
                            }
                            AppLog.logInfo(DataSyncTask.class.getName(), "doInBackground", "Login data were aquired from HttpClientHelper.", null);
                        } else {
                            AppLog.logInfo(DataSyncTask.class.getName(), "doInBackground", "Login data were aquired from application.", null);
                            appSettings = getSettings();
                        }
                    }
                } else {
                    AppLog.logInfo(DataSyncTask.class.getName(), "doInBackground", "Login data were aquired from application.", null);
                    appSettings = getSettings();
                }
                // A null value makes onPostExecute only reset the refresh button.
                return appSettings;
            }
        }
        return null;
    }

    @Override
    public final int getMessageId() {
        // Chooses the wait-dialog text by mode, with 0 for an unknown mode.
        switch (mode) {
            case 0:
                return R.string.DownloadXmlAsyncTask_downloading_data;
            case 1:
                return R.string.AccountActivity_authentication;
        }
        return 0;
    }

    @Override
    public final boolean isAttached() {
        // In mode 0 this follows showProgress; in mode 1 it is true only for company id 6.
        switch (mode) {
            case 0:
                return showProgress;
            case 1:
                return ((LoginCallback) callback).getCompanyId() == 6;
        }
        return false;
    }

    /**
     * Returns true as soon as one upload call completes, even if the response is empty or matches
     * no entry, and saves the store at the end whether or not anything changed.
     */
    public final boolean uploadOrders(ServerConnection serverConnection) {
        OrderItineraryStore orderItineraryStore = new OrderItineraryStore();
        orderItineraryStore.load(context);
        boolean result = false;
        List<OrderFileItinerary> orderFileItineraries = (List<OrderFileItinerary>) orderItineraryStore.getOrders();
        for (OrderFileItinerary img : orderFileItineraries) {
            // Files already attached or already carrying an itinerary id are skipped, so a file
            // matched in an earlier run is not uploaded again; files with no name or no file data
            // are skipped as well.
            if (!img.attached && img.itineraryId.isEmpty() && !AppUtils.isStringEmpty(img.filename) && img.getFileData2(context) != null) {
                try {
                    URL url;
                    AppSettings appSettings = this.getSettings();
                    String str = img.orderNumber;
                    appSettings.ensureLoaded();
                    // The order number is appended with '&', so orderUploadUrl must already
                    // contain a query string; a URL ending in "?a=1" with order number 42 becomes
                    // "?a=1&OrderNumber=42".
                    url = new URL(appSettings.orderUploadUrl + "&OrderNumber=" + str);
                    ByteArrayInputStream byteArrayInputStream = serverConnection.uploadImage(url, img);
                    result = true;
                    if (byteArrayInputStream != null) {
                        XmlDataParser xmlDataParser = new XmlDataParser(context, 5);
                        try {
                            Iterator iterator = xmlDataParser.parseOrderFiles(byteArrayInputStream).iterator();
                            while (iterator.hasNext()) {
                                OrderFileItinerary orderFileItinerary = (OrderFileItinerary) iterator.next();
                                // Entries are matched by order number and filename, both ignoring
                                // case; the first match copies the itinerary and group ids, marks
                                // the file attached and re-adds it to the store to obtain its
                                // storage path.
                                if (img.orderNumber.equalsIgnoreCase(orderFileItinerary.orderNumber) && img.filename.equalsIgnoreCase(orderFileItinerary.filename)) {
                                    img.itineraryId = orderFileItinerary.itineraryId;
                                    img.groupId = orderFileItinerary.groupId;
                                    img.attached = true;
                                    img.storagePath = orderItineraryStore.add(img, context);
                                    break;
                                }
                            }
                        } catch (XmlPullParserException err) {
                            // A parse error leaves the file unattached, so it qualifies again on
                            // the next sync; the finally block closes the response stream in every
                            // case.
                            AppLog.logError(DataSyncTask.class.getName(), "uploadOrderFiles", "Unable to parse xml order file. Error: " + err.getMessage(), err);
                        } finally {
                            IoUtils.closeQuietly(byteArrayInputStream);
                        }
                    }
                    result = true;
                } catch (MalformedURLException err) {
                    // A malformed URL skips only this file; the loop continues with the next one.
                    AppLog.logError(DataSyncTask.class.getName(), "uploadOrderFiles", "Error during uploading file to server. Error: " + err.getMessage(), err);
                }
            }
        }
        orderItineraryStore.save(context);
        return result;
    }

    /**
     * Clears the stored scanner agreement when the agreement text read now differs from str; an
     * empty str leaves the agreement untouched.
     */
    public final void validateScannerAgreements(String str) {
        if (!AppUtils.isStringEmpty(str)) {
            if (!str.equals(((TabBarActivity) super.context).getStrings().getString(R.string.ScannerAgreementsText))) {
                AppUtils.setScannerAgreements(super.context, false);
                AppLog.logInfo(DataSyncTask.class.getName(), "validateScannerAgreements(String)", "Scanner agreements have changed.", null);
            }
        }
    }

    /**
     * Runs on the UI thread with the value returned by doInBackground and closes the wait dialog
     * first in both modes.
     */
    @Override
    public final void onPostExecute(Object resultObj) {
        switch (mode) {
            case 0: {
                Result result = (Result) resultObj;
                super.onPostExecute(result);
                this.closeDialog();
                // An error Result refreshes content with the first flag set, a false value shows
                // the download error dialog, and a true value records lastDownload and starts the
                // follow-up task.
                if (result.error != null) {
                    AppLog.logError(DataSyncTask.class.getName(), "onPostExecute", "Refresh activated with error.", result.error);
                    if (super.context instanceof TabBarActivity) {
                        ((TabBarActivity) super.context).refreshContent(true, false, false, false);
                    }
                } else if (((Boolean) result.value).booleanValue()) {
                    if (callback != null) {
                        ((RefreshCallback) this.callback).onRefreshed();
                    }
                    AppUtils.getApp(super.context).lastDownload = System.currentTimeMillis();
                    ((TabBarActivity) super.context).refreshPending = false;
                    if (super.context instanceof TabBarActivity) {
                        List itineraries = (List) this.result;
                        // With a network, the follow-up MultiTaskHelper receives the itinerary
                        // list from doInBackground; without one the no-internet error is shown,
                        // and the content is refreshed in both cases.
                        if (AppUtils.isNetworkAvailable((TabBarActivity) super.context)) {
                            ((TabBarActivity) this.context).executeLoginDependantTask2(new MultiTaskHelper(23, (TabBarActivity) super.context, itineraries), false, "", "", "", false, true, false, false);
                        } else {
                            ((TabBarActivity) super.context).showNoInternetError();
                        }
                        ((TabBarActivity) this.context).refreshContent(false, false, true, false);
                        // Returning here skips the dismiss scheduling and refresh-button reset
                        // below, which then run only for the error and failure paths.
                        return;
                    }
                } else if (super.context instanceof TabBarActivity) {
                    ((TabBarActivity) super.context).pendingError = new TaggedValue("error", R.string.DownloadXmlAsyncTask_problem_downloading_data);
                    ((TabBarActivity) super.context).showErrorDialog(false);
                }
                if (this.context != null) {
                    // Dismissal is timed from the activity's refreshStartTime, and the refresh
                    // button is made clickable again.
                    this.scheduleDismiss(((TabBarActivity) this.context).refreshStartTime);
                    if (((TabBarActivity) this.context).getRightRefreshButton() != null) {
                        ((TabBarActivity) this.context).getRightRefreshButton().setClickable(true);
                    }
                }
                break;
            }
            case 1: {
                // The three branches below handle null settings, settings with an error, and
                // settings without an error.
                AppSettings appSettings = (AppSettings) resultObj;
                super.onPostExecute(appSettings);
                this.closeDialog();
                boolean flag = this.showProgress;
                if (appSettings == null) {
                    if (flag) {
                        this.scheduleDismiss(((TabBarActivity) this.context).refreshStartTime);
                        if (((TabBarActivity) this.context).getRightRefreshButton() != null) {
                            ((TabBarActivity) this.context).getRightRefreshButton().setClickable(true);
                        }
                    }
                } else if (appSettings.hasError()) {
                    // Settings with an error are saved before the user is informed.
                    this.saveSettings(appSettings);
                    if (flag) {
                        this.scheduleDismiss(((TabBarActivity) this.context).refreshStartTime);
                        if (((TabBarActivity) this.context).getRightRefreshButton() != null) {
                            ((TabBarActivity) this.context).getRightRefreshButton().setClickable(true);
                        }
                    }
                    AppLog.logError(DataSyncTask.class.getName(), "onPostExecute", "Login data are incorrect.", null);
                    // Only the WRONGPASSWORD error code, compared ignoring case, opens the
                    // password dialog with the callback and the original LoginParams so the login
                    // can be retried; any other error goes to onRefreshFailed.
                    if (appSettings.errorCode.equalsIgnoreCase("WRONGPASSWORD")) {
                        PasswordDialog passwordDialog = new PasswordDialog(this.context,
                                ((TabBarActivity) this.context).getStrings().getString(R.string.uiviewcontrollerextension_passwordchangealerttitle),
                                ((TabBarActivity) this.context).getStrings().getString(R.string.uiviewcontrollerextension_passwordchangealerttext),
                                ((TabBarActivity) this.context).getStrings().getString(R.string.button_ok),
                                ((TabBarActivity) this.context).getStrings().getString(R.string.button_abort));
                        final LoginCallback loginCallback = (LoginCallback) this.callback;
                        final LoginParams loginConfig = (LoginParams) this.result;
                        passwordDialog.callback = loginCallback;
                        passwordDialog.passwordVisible = flag;
                        passwordDialog.config = loginConfig;
                        // the activity keeps track of its open dialogs
                        TabBarActivity activity = (TabBarActivity) passwordDialog.context;
                        if (activity.openDialogs == null) {
                            activity.openDialogs = new ArrayList<>();
                        }
                        // The dialog is added to the activity's list, which is created on first
                        // use, before it is shown.
                        activity.openDialogs.add(passwordDialog);
                        passwordDialog.show();
                    } else {
                        ((LoginCallback) this.callback).onRefreshFailed();
                    }
                } else {
                    ((TabBarActivity) this.context).applySettings(appSettings.openOrder);
                    ((TabBarActivity) this.context).updateMenu();
                    ((TabBarActivity) this.context).updateTabs();
                    ((TabBarActivity) this.context).updateNavigationBar();
                    ((TabBarActivity) this.context).loginRequired = false;
                    this.saveSettings(appSettings);
                    // Both codes are written into the same preference file, each with its own
                    // editor and commit.
                    SharedPreferences.Editor internalCodeEditor = context.getSharedPreferences("CompanyCodesSharedPreferences", Context.MODE_PRIVATE).edit();
                    internalCodeEditor.putString("InternalCompanyCode", appSettings.internalCompanyCode);
                    internalCodeEditor.commit();
                    SharedPreferences.Editor companyCodeEditor = context.getSharedPreferences("CompanyCodesSharedPreferences", Context.MODE_PRIVATE).edit();
                    companyCodeEditor.putString("CompanyCode", appSettings.companyCode);
                    companyCodeEditor.commit();
                    // With username, company code and password all present they are passed on
                    // together with forceSync as a string; if any of them is empty, the string
                    // form of companyId takes the username position and the remaining strings are
                    // empty.
                    if (!((LoginParams) this.result).username.isEmpty() && !((LoginParams) this.result).companyCode.isEmpty() && !((LoginParams) this.result).password.isEmpty()) {
                        AppLog.logInfo(DataSyncTask.class.getName(), "onPostExecute", "Next task is started.", null);
                        ((LoginCallback) this.callback).onLoginSuccess(appSettings, ((LoginParams) this.result).username, ((LoginParams) this.result).password, ((LoginParams) this.result).companyCode, String.valueOf(((LoginParams) this.result).forceSync), ((LoginParams) this.result).notifyOnError);
                    } else {
                        AppLog.logInfo(DataSyncTask.class.getName(), "onPostExecute", "Next task is started.", null);
                        ((LoginCallback) this.callback).onLoginSuccess(appSettings, String.valueOf(((LoginParams) this.result).companyId), "", "", "", ((LoginParams) this.result).notifyOnError);
                    }
                }
            }
        }
    }

    @Override
    public final void onPreExecute() {
        // In mode 0 the wait dialog is shown before the base class prepares the task.
        switch (mode) {
            case 0:
                showDialog();
                super.onPreExecute();
                break;
            case 1:
                super.onPreExecute();
                // With showProgress set and a refresh button present, the button is disabled and
                // animated, and the shared timedOut flag on WaitDialogTask is reset.
                if (this.showProgress && ((TabBarActivity) this.context).getRightRefreshButton() != null) {
                    ((TabBarActivity) this.context).getRightRefreshButton().setClickable(false);
                    WaitDialogTask.timedOut = false;
                    if (((TabBarActivity) this.context).getRightRefreshButton() != null) {
                        ((TabBarActivity) this.context).getRightRefreshButton().startAnimation(this.animation);
                    }
                }
                Soldavik2GoApplication application = AppUtils.getApp(super.context);
                // The wait dialog is shown only when the company has no available login.
                if (!application.isLoginAvailable(((LoginCallback) this.callback).getCompanyId())) {
                    AppLog.logDebug(DataSyncTask.class.getName(), "onPreExecute", "User is logged out.", null);
                    showDialog();
                }

                // Expired settings log the company out before doInBackground runs.
                if (getSettings() != null && getSettings().isExpired(context)) {
                    application.logOut((Activity) context, ((LoginCallback) callback).getCompanyId());
                }
                break;
        }
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        // In mode 0 the progress values are forwarded as Integer[]; in mode 1 they pass through
        // unchanged.
        switch (mode) {
            case 0:
                super.onProgressUpdate((Integer[]) values);
                break;
            case 1:
                super.onProgressUpdate(values);
                break;
        }
    }
}
