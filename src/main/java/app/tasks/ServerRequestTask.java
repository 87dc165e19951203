/*
 * Sends one of three requests, chosen by mode, and shows the outcome. Mode 0 fetches a URL built
 * from the settings and parses the XML reply into a map. It shows the reply's error or message
 * text in a dialog whose cancel refreshes content through DialogButtonListener action 0; a null
 * map raises the activity's generic URL error instead. Mode 1 attaches a completion listener to
 * the Firebase instance ID call and returns at once, so the real outcome is handled by
 * ActionHandler. Any other mode asks the server to mail a new password, wraps the reply in a
 * Result, and maps its error text to a localized message.
 */
package app.tasks;

import android.app.Activity;

import com.google.firebase.iid.FirebaseInstanceId;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.async.ActionHandler;
import app.base.AppLog;
import app.dialog.AppAlertDialog;
import app.images.XmlDataParser;
import app.util.AppUtils;
import app.util.ServerConnection;
import app.util.TaggedValue;
import app.util.WaitDialogTask;
import net.jalvovia.ApiException;
import net.jalvovia.Result;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Asynchronous task that handles a request to the server (archiving, user registration, sending password).
 */
public final class ServerRequestTask extends WaitDialogTask {
    /**
     * Only mode 1 has a named constant; modes 0 and 2 appear as plain literals in the switches.
     */
    private static final int MODE_REGISTER = 1;
    public final int mode;

    /**
     * Creates a new instance of the ServerRequestTask class.
     * @param context the calling Activity (TabBarActivity)
     * @param mode the request mode
     */
    public ServerRequestTask(Activity context, int mode) {
        // Value given to the base class: 3 for mode 1, -1 for mode 2, and 1 for any other mode.
        // For example, mode 0 passes 1 and mode 5 also passes 1.
        super(context, mode == MODE_REGISTER ? 3 : mode == 2 ? -1 : 1);
        this.mode = mode;
    }

    @Override
    public final Object doInBackground(final Object[] params) {
        switch (mode) {
            case 0:
                final String url = (String) params[0];
                Map<String, String> data = null;

                // data stays null in several cases: settings are missing or in error, url is null,
                // the stream is null, or one of the three exceptions is caught. onPostExecute
                // treats null as a fetch failure.
                if (getSettings() != null && !getSettings().hasError() && url != null) {
                    // Only this mode builds its connection with key.
                    final ServerConnection conn = new ServerConnection(context, key);
                    try {
                        // The url parameter is passed through the settings' buildRequestUrl before
                        // it is fetched.
                        final InputStream is = conn.fetchContent(getSettings().buildRequestUrl(url));
                        if (is != null) {
                            data = new XmlDataParser(context, 0).parseTagMap(is);
                        }
                    } catch (IOException e) {
                        AppLog.logError(ServerRequestTask.class.getName(), "doInBackground", "Response failed with " +
                                "exception", e);
                    } catch (XmlPullParserException e) {
                        AppLog.logError(ServerRequestTask.class.getName(), "doInBackground", "XML response parsing " +
                                "failed", e);
                    } catch (ApiException e) {
                        AppLog.logError(ServerRequestTask.class.getName(), "doInBackground", "Connection failed due"
                                + " to sessionend", e);
                    }
                }
                return data;

            case 1:
                boolean ok = false;

                if (getSettings() != null && !getSettings().hasError()) {
                    // true here only means the listener was attached; the instance ID result
                    // arrives later through ActionHandler, created with 21 and this task.
                    FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new ActionHandler(21, this));
                    ok = true;
                }
                return ok;

            default:
                final String returnMail = (String) params[0];
                Result result;

                // A null address gives a NOUSERFILLED error without any network request.
                if (returnMail == null) {
                    result = new Result(new ApiException("NOUSERFILLED"));
                } else {
                    final ServerConnection conn = new ServerConnection(context);
                    try {
                        final String response = conn.sendNewPassword(returnMail);
                        AppLog.logDebug(ServerRequestTask.class.getName(), "doInBackground", "send password result: " +
                                response, null);
                        // The match ignores case: any reply containing "error" becomes a failure
                        // that carries the reply text, so onPostExecute can look for specific
                        // codes in it.
                        if (response.toUpperCase().contains("ERROR")) {
                            result = new Result(new ApiException(response));
                        } else {
                            result = new Result(true);
                        }
                    } catch (IOException | ApiException e) {
                        AppLog.logDebug(ServerRequestTask.class.getName(), "doInBackground", "Error occurred while " +
                                "sending password request", e);
                        result = new Result(new ApiException("ERROR"));
                    }
                }
                return result;
        }
    }

    @Override
    public final int getMessageId() {
        switch (mode) {
            case 0:
                return R.string.performArchiveButton;
            case 1:
                return R.string.RegistrationAsyncTask_send_registration;
            default:
                return R.string.ONUserCredentialsViewController_passwordSendButton;
        }
    }

    @Override
    public final boolean isAttached() {
        return true;
    }

    @Override
    public final void onPostExecute(Object data) {
        switch (mode) {
            case 0:
                final Map<String, String> dataMap = (Map<String, String>) data;
                super.onPostExecute(dataMap);
                scheduleDismiss(((TabBarActivity) context).refreshStartTime);
                // The refresh button is re-enabled only if the activity has one.
                if (((TabBarActivity) context).getRightRefreshButton() != null) {
                    ((TabBarActivity) context).getRightRefreshButton().setClickable(true);
                }
                closeDialog();

                // A non-empty "error" wins over "message". If both are empty, the dialog still
                // appears with empty text. For example, {error: "", message: "Done"} shows "Done".
                String msg = "";
                if (dataMap != null) {
                    if (!AppUtils.isStringEmpty(dataMap.get("error"))) {
                        msg = dataMap.get("error");
                    } else if (!AppUtils.isStringEmpty(dataMap.get("message"))) {
                        msg = dataMap.get("message");
                    }
                    final AppAlertDialog alert = new AppAlertDialog(context, true, null, msg, null, null,
                            ((TabBarActivity) context).getStrings().getString(R.string.button_ok));
                    alert.setCancelListener(new DialogButtonListener(this, alert, 0));
                    alert.showAndRegister();
                } else {
                    ((TabBarActivity) context).pendingError = new TaggedValue("error", R.string
                            .GetContentFromUrlAsyncTask_problem_getting_url);
                    ((TabBarActivity) context).showErrorDialog(false);
                }
                break;

            case 1:
                final Boolean ok = (Boolean) data;
                super.onPostExecute(ok);
                // The registration mode only closes the wait dialog and shows no message.
                closeDialog();
                break;

            default:
                final Result passwordResult = (Result) data;
                super.onPostExecute(passwordResult);
                scheduleDismiss(((TabBarActivity) context).refreshStartTime);
                closeDialog();

                String resultMsg = "";
                // The checks run from the most specific code to the generic "ERROR", because every
                // specific code also contains "ERROR". For example, "ERROR_AMBIGUOUS_EMAIL" fails
                // the first check and matches the second. "NOUSERFILLED" matches none of them, so
                // resultMsg stays empty and no dialog appears.
                if (passwordResult.error != null) {
                    boolean error = passwordResult.error.getMessage().toUpperCase().contains(
                            "ERROR_UNKNOWN_USER");
                    if (error) {
                        resultMsg = ((TabBarActivity) context).getStrings().getString(R.string
                                .ONError_PasswordSendUnknown_User);
                    } else {
                        error = passwordResult.error.getMessage().toUpperCase().contains(
                                "ERROR_AMBIGUOUS_EMAIL");
                        if (error) {
                            resultMsg = ((TabBarActivity) context).getStrings().getString(R.string
                                    .ONError_PasswordSendAmbiguous_Email);
                        } else {
                            error = passwordResult.error.getMessage().toUpperCase().contains(
                                    "ERROR_DISABLEDBYCOMPANY");
                            if (error) {
                                resultMsg = ((TabBarActivity) context).getStrings().getString(R.string
                                        .ONError_PasswordSendDisabledByCompany);
                            } else {
                                error = passwordResult.error.getMessage().toUpperCase().contains(
                                        "ERROR");
                                if (error) {
                                    resultMsg = ((TabBarActivity) context).getStrings().getString(R.string
                                            .ONError_PasswordSendUnknownError);
                                }
                            }
                        }
                    }
                } else {
                    resultMsg = ((TabBarActivity) context).getStrings().getString(R
                            .string.ONUserCredentialsViewController_passwordSendButton_succes);
                }

                // An alert appears only for a non-empty resultMsg. The text goes in the argument
                // position where BarcodeValidationTask passes its title, with no message and no
                // cancel listener.
                if (!AppUtils.isStringEmpty(resultMsg)) {
                    final AppAlertDialog alert = new AppAlertDialog(context, true, resultMsg, null, null, null,
                            ((TabBarActivity) context).getStrings().getString(R.string.button_ok));
                    alert.showAndRegister();
                }
                break;
        }
    }

    @Override
    public final void onPreExecute() {
        // Mode 1 runs the base setup before showing the dialog; modes 0 and all others show the
        // dialog first.
        switch (mode) {
            case 0:
                showDialog();
                super.onPreExecute();
                break;

            case 1:
                super.onPreExecute();
                showDialog();
                break;

            default:
                showDialog();
                super.onPreExecute();
                break;
        }
    }
}
