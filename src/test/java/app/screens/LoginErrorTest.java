/*
 * Drives refused log-ins on the login screen against the local backend and compares the app's
 * alert dialog, read as "title|text" by shown, with string resources. dialogAfter polls until a
 * different showing AppAlertDialog appears, so each step passes the previous dialog to avoid
 * matching it again. The server's failed-login count and request log show which attempts reached
 * it. A wrong password and an unknown user with a stored endpoint count as failures, an unknown
 * user without one adds none, and empty fields send nothing.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.dialog.AppAlertDialog;
import backend.BackendServer;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import host.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Refused log-ins on the log-in screen: the app's own messages, and no server call for empty fields. */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorTest {

    private static Dialog dialogAfter(Dialog before) throws InterruptedException {
        // With a null before, any showing AppAlertDialog qualifies.
        LoginTest.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AppAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Title ("" when hidden) and text of the app's alert dialog. */
    private static String shown(Dialog d) {
        TextView title = d.findViewById(R.id.alertMessageTitle);
        // A hidden title contributes an empty string, so a dialog with text only reads as "|text".
        return (title.getVisibility() == View.VISIBLE ? title.getText() : "") + "|"
                + ((TextView) d.findViewById(R.id.alertMessageDetail)).getText();
    }

    private static String text(TabBarActivity main, int id) {
        return main.getStrings().getString(id);
    }

    @Test
    public void wrongPasswordAndUnknownUserShowTheAppsMessages() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        // The baseline count makes the later checks independent of failures the server counted
        // earlier.
        int failed = server.failedLoginCount();

        TabBarActivity main = LoginTest.logIn("max.mustermann", "falsch");
        Dialog wrongPassword = dialogAfter(null);
        String rejected = text(main, R.string.ONUserCredentialsViewController_PasswordAlertTitle) + "|"
                + text(main, R.string.ONUserCredentialsViewController_PasswordAlertText);
        assertEquals(rejected, shown(wrongPassword));
        // One more failed login is counted, and the app stays on AccountFragment.
        assertEquals(failed + 1, server.failedLoginCount());
        assertTrue(main.activeTab.fragment instanceof AccountFragment);

        // On a device that signed in before, the stored endpoint is asked and login.asp answers
        // UNKNOWNUSERNAME; afterwards the stored endpoint is dropped.
        main.getSharedPreferences("endpointUrlSharedPreferences", 0).edit().putString("endpointUrl", server.hostPort()).commit();
        ((TextView) main.findViewById(R.id.userIdEditText)).setText("erika.unbekannt");
        main.findViewById(R.id.buttonok).performClick();
        // This is the same title and text as for the wrong password, so the user sees no
        // difference between the two cases.
        assertEquals(rejected, shown(dialogAfter(wrongPassword)));
        assertEquals(failed + 2, server.failedLoginCount());
        // The endpoint is reset to an empty string rather than removed, since the null default
        // would otherwise come back.
        assertEquals("", main.getSharedPreferences("endpointUrlSharedPreferences", 0).getString("endpointUrl", null));

        // Without a stored endpoint, endpoint.asp knows no host for the user name.
        Dialog unknownUser = ShadowDialog.getLatestDialog();
        ((TextView) main.findViewById(R.id.userIdEditText)).setText("hans.unbekannt");
        main.findViewById(R.id.buttonok).performClick();
        // The dialog shows only text, no title, and no further failed login is counted for this
        // attempt.
        assertEquals("|" + text(main, R.string.ONUserCredentialsViewController_PasswordAlertText), shown(dialogAfter(unknownUser)));
        assertEquals(failed + 2, server.failedLoginCount());
    }

    @Test
    public void anEmptyFieldIsRefusedWithoutAServerCall() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        int requests = server.requestLog().size();

        TabBarActivity main = LoginTest.logIn("max.mustermann", "");
        // An empty password gives the bad-input text, and an empty user name below gives the same
        // text.
        assertEquals("|" + text(main, R.string.AccountActivity_bad_input_data), shown(dialogAfter(null)));
        Dialog noPassword = ShadowDialog.getLatestDialog();
        ((TextView) main.findViewById(R.id.userIdEditText)).setText("");
        ((TextView) main.findViewById(R.id.passwordEditText)).setText("Reise!2024");
        main.findViewById(R.id.buttonok).performClick();
        Dialog noUser = dialogAfter(noPassword);
        assertEquals("|" + text(main, R.string.AccountActivity_bad_input_data), shown(noUser));

        // The password-send button with no user name shows its own message.
        main.findViewById(R.id.buttonpasswordsend).performClick();
        assertEquals("|" + text(main, R.string.ONError_nousernamefilled), shown(dialogAfter(noUser)));
        // The request log size is unchanged after all three refusals, so none of them reached the
        // server.
        assertEquals(requests, server.requestLog().size());
    }
}
