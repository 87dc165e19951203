/*
 * Presses the new-password button on the log-in screen three times: for a known user, for an
 * unknown user, and while the server reports maintenance. It checks the alert title shown each
 * time and the request the server recorded. request remembers the latest dialog, types the name,
 * clicks, and waits for a different alert that is showing.
 */
package app.screens;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import app.dialog.AppAlertDialog;
import backend.BackendServer;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import host.Backend;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The new-password button on the log-in screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewPasswordTest {

    /** Asks for a new password for the given user name and returns the title of the alert that follows. */
    private static String request(TabBarActivity main, String user) throws InterruptedException {
        // ShadowDialog keeps returning the last dialog shown, so without this reference an earlier
        // alert would end the wait at once.
        Dialog before = ShadowDialog.getLatestDialog();
        ((TextView) main.findViewById(R.id.userIdEditText)).setText(user);
        main.findViewById(R.id.buttonpasswordsend).performClick();
        LoginTest.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AppAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertMessageTitle)).getText().toString();
    }

    @Test
    public void theReplyOfSendNewAppPasswordIsShown() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        int requests = server.passwordRequests().size();
        TabBarActivity main = Robolectric.buildActivity(TabBarActivity.class).setup().get();

        // The name is padded with spaces, and the recorded request must carry it trimmed.
        assertEquals(main.getStrings().getString(R.string.ONUserCredentialsViewController_passwordSendButton_succes),
                request(main, " max.mustermann "));
        Map<String, String> sent = server.passwordRequests().get(requests);
        assertEquals("max.mustermann", sent.get("username"));
        assertEquals(BackendServer.secureToken("max.mustermann"), sent.get("securetoken"));

        assertEquals(main.getStrings().getString(R.string.ONError_PasswordSendUnknown_User), request(main, "erika.unbekannt"));

        // The finally block clears the message again so that later requests on the same server are
        // not affected.
        server.setMaintenanceMessage("Wartungsarbeiten");
        try {
            assertEquals(main.getStrings().getString(R.string.ONError_PasswordSendUnknownError), request(main, "max.mustermann"));
        } finally {
            server.setMaintenanceMessage(null);
        }
        // Three requests were sent, but the recorded list is expected to grow by only two.
        assertEquals(requests + 2, server.passwordRequests().size());
    }
}
