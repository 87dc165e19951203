/*
 * Sends a cancellation request for one itinerary in the background and turns the server's XML
 * reply into one of three dialogs on the tab bar activity. doInBackground builds the cancel URL
 * from the settings and parses the reply into a tag-to-text map, and null stands for any failure.
 * onPostExecute closes the wait dialog and picks the dialog from the message, error, cancelallowed
 * and manualcancel entries. The constructor's activity must be a TabBarActivity, since
 * onPostExecute casts it.
 */
package app.tasks;

import android.app.Activity;

import app.base.AppLog;
import app.dialog.AppAlertDialog;
import app.images.XmlDataParser;
import app.util.AppUtils;
import app.util.ServerConnection;
import app.util.TaggedValue;
import app.util.WaitDialogTask;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import net.jalvovia.ApiException;

import org.xmlpull.v1.XmlPullParserException;

public final class CancelItineraryTask extends WaitDialogTask {

    public String orderNumber;
    public String lastName;
    public String email;
    public boolean manualCancel;

    public CancelItineraryTask(final Activity context) {
        super(context, 2);
    }

    @Override
    public final Object doInBackground(final Object[] params) {
        String[] paramsArray = (String[]) params;

        // The fields are overwritten only when exactly four strings are passed; with any other
        // count, values set on the public fields before execution are used.
        if (paramsArray.length == 4) {
            orderNumber = paramsArray[0];
            lastName = paramsArray[1];
            email = paramsArray[2];
            // Boolean.valueOf is true only for "true" in any letter case; null or other text gives
            // false.
            manualCancel = Boolean.valueOf(paramsArray[3]);
        }

        Map<String, String> result = null;

        // Without usable settings, an order number or a last name, no request is made and the null
        // result leads to the generic error dialog; email may be null.
        if (getSettings() != null && !getSettings().hasError() && orderNumber != null && lastName != null) {
            final ServerConnection serverConnection = new ServerConnection(context, key);
            try {
                InputStream stream = serverConnection.fetchContent(getSettings().getCancelItineraryUrl(orderNumber, lastName, email, manualCancel));
                if (stream != null) {
                    final XmlDataParser dp = new XmlDataParser(context, 2);
                    result = dp.parseTagMap(stream);
                }

            } catch (final XmlPullParserException e) {
                AppLog.logError(CancelItineraryTask.class.getName(), "doInBackground", "XML response parsing failed", e);
            } catch (final IOException e) {
                AppLog.logError(CancelItineraryTask.class.getName(), "doInBackground", "Response failed with exception", e);
            } catch (final ApiException e) {
                // A session end clears the stored settings before null is returned.
                this.saveSettings(null);
                AppLog.logError(CancelItineraryTask.class.getName(), "doInBackground", "Connection failed due to sessionend", e);
            }
        }
        return result;
    }

    @Override
    public final void onPreExecute() {
        showDialog();
        super.onPreExecute();
    }

    @Override
    public final void onPostExecute(final Object object) {

        Map<String, String> result = (Map<String, String>) object;
        super.onPostExecute(result);

        scheduleDismiss(((TabBarActivity) context).refreshStartTime);

        if (((TabBarActivity) context).getRightRefreshButton() != null) {
            ((TabBarActivity) context).getRightRefreshButton().setClickable(true);
        }

        closeDialog();

        if (result == null) {
            ((TabBarActivity) context).pendingError = new TaggedValue("error", R.string.GetContentFromUrlAsyncTask_problem_getting_url);
            ((TabBarActivity) context).showErrorDialog(false);
        } else {
            // A missing or blank value becomes "" and others are trimmed, so the checks and format
            // calls below never see null.
            String message = trimOrEmpty(result.get("message"));
            String error = trimOrEmpty(result.get("error"));
            String itineraryDetails = trimOrEmpty(result.get("itinerarydetails"));

            // With neither message nor error text, only the fixed cancel-unavailable text and an
            // OK button are shown.
            if (AppUtils.isStringEmpty(message) && AppUtils.isStringEmpty(error)) {
                AppAlertDialog alertDialog = new AppAlertDialog(
                        context,
                        true,
                        null,
                        ((TabBarActivity) context).getStrings().getString(R.string.CancelAsyncTask_cancel_unavailable),
                        null,
                        null,
                        ((TabBarActivity) context).getStrings().getString(R.string.button_ok)
                );
                alertDialog.showAndRegister();
            } else if (result.get("cancelallowed") != null &&
                    !result.get("cancelallowed").equalsIgnoreCase("false")) {
                // This branch runs when cancelallowed is present and is anything but "false" in
                // any case; an absent value or "FALSE" falls to the last branch. The manual-cancel
                // button label is used only when manualcancel equals "true" ignoring case.
                String buttonText = ((result.get("manualcancel") != null) &&
                        result.get("manualcancel").equalsIgnoreCase("true")) ?
                        ((TabBarActivity) context).getStrings().getString(R.string.button_itinerarymanualcancel) :
                        ((TabBarActivity) context).getStrings().getString(R.string.button_itinerarycancel);

                // Error comes first: error "" and message "Cancel now?" give "\nCancel now?".
                String modalString = String.format("%s\n%s", error, message);
                AppAlertDialog alertDialog = new AppAlertDialog(
                        context,
                        true,
                        modalString,
                        itineraryDetails,
                        buttonText,
                        null,
                        ((TabBarActivity) context).getStrings().getString(R.string.button_abort)
                );
                // Both listeners get this task and the dialog and differ only in the last
                // argument, 0 or 1.
                DialogConfirmListener positiveListener = new DialogConfirmListener(this, alertDialog, 0);
                DialogConfirmListener cancelListener = new DialogConfirmListener(this, alertDialog, 1);

                alertDialog.setPositiveListener(positiveListener);
                alertDialog.setCancelListener(cancelListener);
                alertDialog.showAndRegister();
            } else {
                ((TabBarActivity) context).refreshContent(true, false, false, true);

                // The content is refreshed before the error, message and itinerary details are
                // shown with one OK button.
                String buttonText = ((TabBarActivity) context).getStrings().getString(R.string.button_ok);
                String modalString = String.format("%s\n%s", message, itineraryDetails);

                AppAlertDialog alertDialog = new AppAlertDialog(
                        context,
                        true,
                        error,
                        modalString,
                        null,
                        null,
                        buttonText
                );
                alertDialog.showAndRegister();
            }
        }
    }

    public static String trimOrEmpty(final String s) {
        // null and "   " give "", "  ABC " gives "ABC".
        if (s == null || s.trim().isEmpty()) {
            return "";
        } else {
            return s.trim();
        }
    }

    @Override
    public final int getMessageId() {
        return R.string.CancelAsyncTask_cancellation;
    }

    @Override
    public final boolean isAttached() {
        return true;
    }

}
