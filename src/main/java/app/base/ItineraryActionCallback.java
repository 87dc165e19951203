/*
 * After a login, asks ServerRequestTask mode 0 to send the itinerary's order number, group id and
 * itinerary id as a query string. On failure it prefers the error message of the current
 * ConfigStore config and otherwise falls back to a password prompt; both paths store a TaggedValue
 * in pendingError before opening the dialog.
 */
package app.base;

import android.net.Uri;

import app.tasks.LoginCallback;
import app.tasks.ServerRequestTask;
import app.util.AppUtils;
import app.util.ConfigStore;
import app.util.TaggedValue;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

/**
 * After the login of task type 1, archives the itinerary on the server (ServerRequestTask mode 0,
 * the archive URL with the itinerary's numbers appended).
 */
public final class ItineraryActionCallback implements LoginCallback {
    public final TabBarActivity activity;

    public ItineraryActionCallback(TabBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCompanyId() {
        // A fixed value, the same for every instance.
        return 1;
    }

    @Override
    public final void onLoginSuccess(Object result, String orderNumber, String groupId, String itineraryId, String forceSync, boolean notifyOnError) {
        // Uri.encode escapes '&' and '=', so a value such as group "A&B" is sent as "A%26B" and
        // cannot split into extra parameters.
        new ServerRequestTask(this.activity, 0).execute(new String[]{"&OrderNumber=" + Uri.encode(orderNumber)
                + "&GroupId=" + Uri.encode(groupId) + "&ItineraryId=" + Uri.encode(itineraryId)});
    }

    /** Shows the server's message, else asks for the password again. */
    @Override
    public final void onRefreshFailed() {
        // With no current config the message is empty, so the password branch runs.
        String message = ConfigStore.getCurrentConfig() == null ? "" : ConfigStore.getCurrentConfig().errorMessage;
        if (!AppUtils.isStringEmpty(message)) {
            this.activity.pendingError = new TaggedValue("errortitle", message);
            this.activity.showErrorDialog(false);
        } else {
            // An empty title marks the password case.
            this.activity.pendingError = new TaggedValue("", this.activity.getStrings().getString(R.string.ONUserCredentialsViewController_PasswordAlertTitle));
            this.activity.showPasswordPrompt();
        }
    }
}
