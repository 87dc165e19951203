/*
 * Logs in through the log-in screen of a freshly built activity, then checks the screen that
 * follows, the server's counters and request log, and the stored state. waitFor polls by running
 * the main looper's pending work and sleeping. logIn only types and clicks, so each caller waits
 * on its own condition and asserts it afterwards.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.util.ConfigStore;
import app.util.RelogStatusStore;
import backend.BackendServer;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import host.Backend;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Log-in on the log-in screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Gives up silently after 600 rounds of 25 ms, about 15 seconds, so a caller must assert the
     * condition again once it returns.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    static TabBarActivity logIn(String user, String password) {
        TabBarActivity main = Robolectric.buildActivity(TabBarActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.userIdEditText)).setText(user);
        ((EditText) main.findViewById(R.id.passwordEditText)).setText(password);
        main.findViewById(R.id.buttonok).performClick();
        return main;
    }

    @Test
    public void logInRunsTheChainAndMovesOnToThePinSetup() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        // The count is read before the log-in, so the check compares a difference rather than an
        // absolute count.
        int logins = server.loginCount();
        TabBarActivity main = logIn("max.mustermann", "Reise!2024");
        waitFor(() -> main.activeTab.fragment instanceof PasswordExplanationFragment);

        assertTrue(main.activeTab.fragment instanceof PasswordExplanationFragment);
        assertEquals("max.mustermann", ((PasswordExplanationFragment) main.activeTab.fragment).passwordSettings.username);
        assertEquals(logins + 1, server.loginCount());
        // containsAll checks only that each request was made, not their order or how often.
        assertTrue(server.requestLog().containsAll(java.util.List.of("POST /endpoint.asp", "POST /session.asp", "POST /login.asp")));
        assertFalse(ConfigStore.getConfig(-1).hasError());
        assertTrue(RelogStatusStore.isLogged(-1));
    }
}
