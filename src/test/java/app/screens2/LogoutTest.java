/*
 * Logs in with a PIN, opens the settings tab and drives the sign-out dialog twice. Cancelling must
 * change nothing. Confirming must end the session, log the device out with its push token, and
 * clear the stored login, the PIN, the itineraries file and the endpoint URL. Counters are read
 * after the log-in so each check counts only what the sign-out did.
 */
package app.screens2;

import static app.tasks.RelogTest.logInWithPin;
import static app.tasks.RelogTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import app.screens.AccountFragment;
import app.util.AppUtils;
import backend.BackendServer;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import host.Backend;
import host.PlayServices;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Sign-out from the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void signOutEndsTheSessionAndTheDeviceLoginClearsTheDataAndShowsTheLogIn() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        // The token is kept to compare with the one the device log-out sends.
        String pushToken = PlayServices.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = logInWithPin("2468");
        int logouts = server.logoutCount();
        int deviceLogouts = server.deviceLogoutCount();
        main.tabHost.getTabWidget().getChildTabViewAt(5).performClick();
        assertTrue(main.currentTab.fragment instanceof SettingsFragment);

        // Cancel keeps everything
        main.currentTab.fragment.getView().findViewById(R.id.logoutbutton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getStrings().getString(R.string.signOutAlertTitle), ((TextView) dialog.findViewById(R.id.alertMessageTitle)).getText().toString());
        dialog.findViewById(R.id.cancelButton).performClick();
        // Running the looper lets the dismissal take effect before isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(logouts, server.logoutCount());
        assertEquals("max.mustermann", AppUtils.getLoginData(main).username);

        main.currentTab.fragment.getView().findViewById(R.id.logoutbutton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // activeTab is checked for null first because it becomes null while the screens change.
        waitFor(() -> main.activeTab != null && main.activeTab.fragment instanceof AccountFragment && server.logoutCount() > logouts);

        assertTrue(main.activeTab.fragment instanceof AccountFragment);
        assertEquals(logouts + 1, server.logoutCount());
        assertEquals(deviceLogouts + 1, server.deviceLogoutCount());
        // Index deviceLogouts is the first device log-out recorded after the baseline.
        assertEquals(pushToken, server.deviceLogouts().get(deviceLogouts).get("token"));
        assertTrue(AppUtils.getLoginData(main).isEmpty());
        assertFalse(AppUtils.isPinCodeDefined(main));
        assertFalse(new File(main.getFilesDir(), "itineraries.xml").exists());
        // The empty default lets a missing key pass as well as an empty value.
        assertEquals("", main.getSharedPreferences("endpointUrlSharedPreferences", 0).getString("endpointUrl", ""));
    }
}
