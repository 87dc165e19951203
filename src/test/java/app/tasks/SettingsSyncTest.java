/*
 * Each test starts the backend with Backend.start, logs in by PIN through the RelogTest helpers,
 * acts on TabBarActivity and then polls with waitFor until the server's records or the activity's
 * task fields show that the background work ended. Backend.start keeps one static server for every
 * call, so earlier tests' entries stay in its logs. Each test therefore reads a count or index
 * before acting and checks only what came after it.
 */
package app.tasks;

import static app.screens2.ItinerariesTest.row;
import static app.tasks.RelogTest.logInWithPin;
import static app.tasks.RelogTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import app.screens2.InfoFragment;
import app.util.AppUtils;
import backend.BackendServer;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import host.Backend;
import host.PlayServices;
import net.jalvovia.Result;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The syncs that run outside a plain refresh: after the first log-in, after "I am fine", after a refused sync. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSyncTest {

    @Test
    public void theFirstLogInRegistersThePushTokenAndItsSettingsSyncRuns() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        String token = PlayServices.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = logInWithPin("1593");
        // The registration is sent in the background after log-in, so the test polls until one
        // with this token shows up.
        waitFor(() -> server.pushRegistrations().stream().anyMatch(p -> token.equals(p.token())));

        // The newest registration is read instead of the matching one, so the assertion that
        // follows fails if another registration came after it.
        BackendServer.PushRegistration registration = server.pushRegistrations().get(server.pushRegistrations().size() - 1);
        // Comparing both values as one list reports token and user name together in a failed
        // assertion.
        assertEquals(List.of(token, "max.mustermann"), List.of(registration.token(), registration.userName()));
        // the sync that the settings broadcast started ended without an exception
        assertNull(((Result) main.secondaryTask.get()).error);
    }

    @Test
    public void iAmFineLogsInAgainWithTheFeedback() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = logInWithPin("2604");
        // This is the count after the PIN log-in, so the wait below sees only the log-in that the
        // button starts.
        int logins = server.loginCount();
        main.findViewById(R.id.lefttitlebarbutton).performClick();
        assertTrue(main.currentTab.fragment instanceof InfoFragment);
        RecyclerView contacts = ((InfoFragment) main.currentTab.fragment).infoView;
        // the emergency contact is the last one
        row(contacts, contacts.getAdapter().getItemCount() - 1).findViewById(R.id.iAmFineButton).performClick();
        // getLatestDialog returns the dialog shown last, which is the prompt opened by the button.
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.cancelButton).performClick();
        // Both conditions are needed: the server must have counted the new log-in and the
        // activity's loginTask must have finished, so the last recorded log-in is this one.
        waitFor(() -> server.loginCount() > logins && main.loginTask.isFinished());

        // Each recorded log-in is a map of its request parameters, and the feedback is sent as the
        // text "true".
        assertEquals("true", server.logins().get(server.logins().size() - 1).get("iAmFineFeedback"));
    }

    @Test
    public void aRefreshAfterARefusedSyncLogsInAgainAndLoadsTheNewData() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = logInWithPin("3715");
        // The old task is kept so the wait can tell a new task by identity, since the field is
        // replaced for each sync.
        DataSyncTask before = main.dataSyncTask;
        // The finally block clears the message even if the wait fails, so later tests on the
        // shared server are not refused too.
        server.setMaintenanceMessage("Down for maintenance");
        try {
            main.findViewById(R.id.rightrefreshbutton).performClick();
            waitFor(() -> main.dataSyncTask != before && main.dataSyncTask.isFinished());
        } finally {
            server.setMaintenanceMessage(null);
        }
        DataSyncTask refused = main.dataSyncTask;
        // Marking the server's data as changed now makes it newer than anything the app downloaded
        // before.
        server.data().changedAt = System.currentTimeMillis();
        int logins = server.loginCount();
        // The request log is sliced from this index, so only the requests of the second refresh
        // are searched.
        int start = server.requestLog().size();
        long clicked = System.currentTimeMillis();

        main.findViewById(R.id.rightrefreshbutton).performClick();
        waitFor(() -> main.dataSyncTask != refused && main.dataSyncTask.isFinished());

        // Exactly one more log-in, so the refresh after the refusal logs in once and does not
        // repeat it.
        assertEquals(logins + 1, server.loginCount());
        assertTrue(server.requestLog().subList(start, server.requestLog().size()).contains("POST /itineraries.asp"));
        // lastDownload at or after the click time shows that the new data was stored by this
        // refresh.
        assertTrue(AppUtils.getApp(main).lastDownload >= clicked);
    }
}
