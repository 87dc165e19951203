/*
 * Checks a scanned barcode with a server and then routes the user based on the answer.
 * doInBackground builds the service URI from the settings' barcodeServiceUrl and parses the XML
 * reply into a tag map. If the reply's errorMessage is empty, it copies the reply's fields into
 * the barcode and sets valid. onPostExecute decides on valid, not on the returned Boolean. On
 * success it stores the barcode on the activity and opens a follow-up screen; otherwise it shows
 * an error dialog whose cancel goes through DialogButtonListener action 1. response is shared by
 * both phases, so the dialog can show the server's own error text.
 */
package app.tasks;

import android.app.Activity;
import android.net.Uri;

import androidx.appcompat.widget.z2_2;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.base.AppLog;
import app.dialog.AppAlertDialog;
import app.images.AppSettings;
import app.images.XmlDataParser;
import app.util.AppUtils;
import app.util.ServerConnection;
import app.util.WaitDialogTask;
import net.jalvovia.ApiException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Asynchronous task that handles server barcode validation requests.
 */
public final class BarcodeValidationTask extends WaitDialogTask {
    /**
     * Parsed server reply. It stays null when the request or parsing throws before assignment,
     * which is why onPostExecute checks it before reading errorMessage.
     */
    public HashMap response;
    /**
     * Set only on the success path of doInBackground; onPostExecute branches on this flag.
     */
    public boolean valid = false;
    public final z2_2 barcode;

    /**
     * With this constructor barcode is null, so doInBackground returns false without contacting
     * the server.
     */
    public BarcodeValidationTask(Activity context) {
        super(context, 7);
        this.barcode = null;
    }

    /**
     * Creates a new instance of the BarcodeValidationTask class.
     * @param context the calling Activity (TabBarActivity)
     * @param barcode the barcode to validate
     */
    public BarcodeValidationTask(TabBarActivity context, z2_2 barcode) {
        super(context, 7);
        this.barcode = barcode;
    }

    @Override
    public final Object doInBackground(Object[] data) {
        // Needs loaded settings without an error and a non-null barcode; otherwise control falls
        // straight to return false.
        if (getSettings() != null && !getSettings().hasError() && barcode != null) {
            try {
                final ServerConnection connection = new ServerConnection(context);
                final AppSettings settings = getSettings();
                // Settings are made sure to be loaded before barcodeServiceUrl is read from them.
                settings.ensureLoaded();
                final Uri serverUri = ServerConnection.buildBarcodeUri(barcode, settings.barcodeServiceUrl);
                response = new XmlDataParser(context, 1).parseTagMap(
                        connection.fetchContent(serverUri.toString()));
                // A missing or empty errorMessage means success. A non-empty one skips the field
                // copy and ends in return false, while response keeps the text for the error
                // dialog.
                final String responseError = (String) response.get("errorMessage");
                if (AppUtils.isStringEmpty(responseError)) {
                    // Each field receives the string of the reply tag with the matching name; a
                    // missing tag leaves that field null.
                    barcode.a = (String) response.get("barCodeType");
                    barcode.b_3 = (String) response.get("barCode");
                    barcode.c = (String) response.get("checkNumber");
                    barcode.d = (String) response.get("barCodeNumber");
                    barcode.e = (String) response.get("projectNumber");
                    barcode.f = (String) response.get("tripNumber");
                    barcode.g = (String) response.get("employeeNumber");
                    valid = true;
                    return true;
                }
            } catch (IOException e) {
                // Each of the three exceptions is only logged, and the method then returns false,
                // so onPostExecute shows the error dialog with the default text.
                AppLog.logError(BarcodeValidationTask.class.getName(), "doInBackground", "Barcode validator " +
                        "response failed with exception", e);
            } catch (ApiException e) {
                AppLog.logError(BarcodeValidationTask.class.getName(), "doInBackground", "Barcode validator " +
                        "connection failed due to sessionend", e);
            } catch (XmlPullParserException e) {
                AppLog.logError(BarcodeValidationTask.class.getName(), "doInBackground", "Barcode validator " +
                        "response parsing failed", e);
            }
        }
        return false;
    }

    @Override
    public final int getMessageId() {
        return 0;
    }

    @Override
    public final boolean isAttached() {
        return true;
    }

    @Override
    public final void onPostExecute(Object dataValid) {
        super.onPostExecute((Boolean) dataValid);
        if (context != null) {
            if (valid) {
                ((TabBarActivity) context).widgetHelper.d = barcode;
                // If the dispatcher's target list contains "37", screen "35" is shown; otherwise
                // screen "34" is shown.
                if (((List) ((TabBarActivity) context).actionDispatcher.target).contains("37")) {
                    ((TabBarActivity) context).showScreen("35", false);
                } else {
                    ((TabBarActivity) context).showScreen("34", false);
                }
            } else {
                // Starts from the localized default message and replaces it only with a non-empty
                // server errorMessage. For example, a reply of {errorMessage: "X"} gives msg "X",
                // while response null after an exception keeps the default text.
                String msg = ((TabBarActivity) context).getStrings().getString(R.string
                        .BarcodeScanner_error_barcodenotunique_message);
                String error = "";
                if (response != null) {
                    error = (String) response.get("errorMessage");
                }
                if (response != null && !AppUtils.isStringEmpty(error)) {
                    msg = (String) response.get("errorMessage");
                }
                final String title = ((TabBarActivity) context).getStrings().getString(R.string
                        .BarcodeScanner_error_barcodenotunique_title);
                final String ok = ((TabBarActivity) context).getStrings().getString(R.string.button_ok);
                final AppAlertDialog alert = new AppAlertDialog(context, true, title, msg, null, null, ok);
                // Cancelling the dialog runs action 1, which dismisses it and shows screen "33".
                alert.setCancelListener(new DialogButtonListener(this, alert, 1));
                alert.showAndRegister();
            }
        }
    }
}
