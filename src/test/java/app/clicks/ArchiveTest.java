/*
 * Checks archiving from an itinerary row. The archive button asks first, and the positive answer
 * archives the trip on the server and shows the server's message. Closing that message starts a
 * fresh sync, which drops the row. A second row only gets an explanation dialog and sends no
 * archive request. The counts taken at the start (rows and archived) keep the assertions relative
 * to whatever data the server already holds.
 */
package app.clicks;

import static app.screens2.ItinerariesTest.position;
import static app.screens2.ItinerariesTest.row;
import static app.tasks.RelogTest.logInWithPin;
import static app.tasks.RelogTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.itinerary.view.TrainItemView;
import app.screens2.ItinerariesFragment;
import backend.BackendServer;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import host.Backend;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Archiving an itinerary from its row. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {

    /**
     * Reads the message text of the app's alert dialog layout; the wait below uses the same view
     * to recognise such a dialog.
     */
    static String detail(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alertMessageDetail)).getText().toString();
    }

    @Test
    public void archiveAsksThenArchivesOnTheServerShowsItsMessageAndRefreshes() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = logInWithPin("1357");
        // The cast holds only while the current tab after login is the itineraries tab.
        RecyclerView list = ((ItinerariesFragment) main.currentTab.fragment).itinerariesList;
        int rows = list.getAdapter().getItemCount();
        // The index the next archived entry will take; get(archived) below reads the one this test
        // adds.
        int archived = server.data().archived.size();

        // flight 10001, archivable
        row(list, position(list, "Lufthansa LH 170")).findViewById(R.id.relativeArchive).performClick();
        // The confirmation question is the latest dialog right after the click.
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals(main.getStrings().getString(R.string.archive_question), detail(question));
        question.findViewById(R.id.positiveButton).performClick();
        // The archive call completes later, so the test waits until a different dialog with a
        // message detail has become the latest.
        waitFor(() -> ShadowDialog.getLatestDialog() != question && ShadowDialog.getLatestDialog().findViewById(R.id.alertMessageDetail) != null);
        Dialog reply = ShadowDialog.getLatestDialog();
        assertEquals("The trip has been archived.", detail(reply));
        // The server recorded the flight's itinerary id as archived.
        assertEquals("10001", server.data().archived.get(archived).id);

        // closing the message refreshes the list from the server
        Object sync = main.dataSyncTask;
        // Closing must start a new sync, so the wait compares against the task held before the
        // click and also needs the login task finished and the list one row shorter.
        reply.findViewById(R.id.cancelButton).performClick();
        waitFor(() -> main.dataSyncTask != sync && main.dataSyncTask.isFinished() && main.loginTask.isFinished()
                && list.getAdapter().getItemCount() == rows - 1);
        // The message dialog is dismissed by its cancel button.
        assertFalse(reply.isShowing());
        assertEquals(rows - 1, list.getAdapter().getItemCount());
        // -1 means no row with that text remains.
        assertEquals(-1, position(list, "Lufthansa LH 170"));
        // the downloaded order files stay: the train's mobile ticket still opens
        assertNotNull(((TrainItemView) list.getChildViewHolder(row(list, position(list, "ICE 625")))).ticketData);

        // a trip the server marks not archivable only gets the explanation
        int archiveCalls = Collections.frequency(server.requestLog(), "POST /archive.asp");
        // The number of archive POSTs is counted before this tap, so any request the tap sends
        // would show up.
        row(list, position(list, "CAR-5521")).findViewById(R.id.relativeArchive).performClick();
        Dialog notPossible = ShadowDialog.getLatestDialog();
        assertEquals(main.getStrings().getString(R.string.archive_notPossible), detail(notPossible));
        notPossible.findViewById(R.id.cancelButton).performClick();
        // Runs the queued main-thread work, so any request the tap posted would already be logged
        // before the count is compared.
        ShadowLooper.idleMainLooper();
        assertEquals(archiveCalls, Collections.frequency(server.requestLog(), "POST /archive.asp"));
        // Only the one entry added earlier by this test is archived.
        assertEquals(archived + 1, server.data().archived.size());
    }
}
