package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.screens.ActivationCompletedFragment;
import app.screens.PasswordExplanationFragment;
import app.screens.PinFragment;
import app.util.AppUtils;
import app.util.RelogStatusStore;
import backend.BackendServer;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import host.Backend;
import host.PlayServices;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A session the server ended: the next data refresh logs in again with the stored login and retries once. */
@RunWith(RobolectricTestRunner.class)
public class RelogTest {

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    /**
     * On a device with Google Play services, logs the test user in on the log-in screen, sets the
     * PIN up on its screens (typed twice), waits for the settings sync, confirms the activation and
     * waits until the first sync after it is done.
     */
    public static TabBarActivity logInWithPin(String pin) throws InterruptedException {
        PlayServices.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = Robolectric.buildActivity(TabBarActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.userIdEditText)).setText("max.mustermann");
        ((EditText) main.findViewById(R.id.passwordEditText)).setText("Reise!2024");
        main.findViewById(R.id.buttonok).performClick();
        waitFor(() -> main.activeTab.fragment instanceof PasswordExplanationFragment);
        main.activeTab.fragment.getView().findViewById(R.id.buttonok).performClick();
        assertTrue(main.activeTab.fragment instanceof PinFragment);
        int[] digits = {R.id.pineditText1, R.id.pineditText2, R.id.pineditText3, R.id.pineditText4};
        for (int entry = 0; entry < 2; entry++) {
            for (int i = 0; i < 4; i++) {
                ((EditText) main.activeTab.fragment.getView().findViewById(digits[i])).setText(pin.substring(i, i + 1));
            }
        }
        assertTrue(main.activeTab.fragment instanceof ActivationCompletedFragment);
        // while the user reads the activation screen, the new settings' sync runs and the push
        // token is registered
        waitFor(() -> main.secondaryTask != null && main.secondaryTask.isFinished() && followUpsDone(main)
                && !main.getSharedPreferences("FCMTokenSharedPreferences", 0).getString("FCMTokenKey", "").isEmpty());
        assertEquals("max.mustermann", AppUtils.getLoginData(main).username);
        main.activeTab.fragment.getView().findViewById(R.id.buttonok).performClick();
        waitFor(() -> main.activeTab == null && main.dataSyncTask.isFinished() && followUpsDone(main));
        return main;
    }

    /** The login task and the order-file sync that follow a data sync are done (or never started). */
    public static boolean followUpsDone(TabBarActivity main) {
        return main.loginTask.isFinished() && (main.orderFilesSyncTask.isFinished() || main.orderFilesSyncTask.isPending());
    }

    @Test
    public void anEndedSessionIsLoggedInAgainOnceAndTheRefreshRetried() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = logInWithPin("1357");
        server.expireSessions();
        int logins = server.loginCount();
        int start = server.requestLog().size();
        DataSyncTask before = main.dataSyncTask;
        long clicked = System.currentTimeMillis();

        main.findViewById(R.id.rightrefreshbutton).performClick();
        waitFor(() -> main.dataSyncTask != before && main.dataSyncTask.isFinished());

        assertEquals(logins + 1, server.loginCount());
        assertEquals("Reise!2024", server.logins().get(server.logins().size() - 1).get("Password"));
        List<String> requests = server.requestLog().subList(start, server.requestLog().size());
        assertEquals(List.of("POST /itineraries.asp", "POST /", "POST /session.asp", "POST /login.asp", "POST /itineraries.asp"),
                requests.subList(0, Math.min(5, requests.size())));
        assertTrue(RelogStatusStore.isLogged(-1));
        // the refresh succeeded as a whole
        assertTrue(AppUtils.getApp(main).lastDownload >= clicked);
    }
}
