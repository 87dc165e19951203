/*
 * Logs in with a PIN and asks twice to cancel the order behind the row showing HAM9K1. The first
 * offer is aborted and the second is confirmed. askToCancel clicks the row's cancel control and
 * waits for a new dialog with a positive button and a finished cancel task. The test then checks
 * the server's request log, its cancelled orders and the refreshed list.
 */
package app.tasks;

import static app.screens2.ItinerariesTest.position;
import static app.screens2.ItinerariesTest.row;
import static app.tasks.RelogTest.logInWithPin;
import static app.tasks.RelogTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** Cancelling an order from an itinerary row: the server's offer, the confirmation, the refresh. */
@RunWith(RobolectricTestRunner.class)
public class CancelItineraryTest {

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static Dialog askToCancel(TabBarActivity main, RecyclerView list) throws InterruptedException {
        // The previous dialog is kept so that the wait needs a newer one.
        Object before = ShadowDialog.getLatestDialog();
        row(list, position(list, "HAM9K1")).findViewById(R.id.relativeCancel).performClick();
        // If the wait times out, the latest dialog is returned anyway and the caller's checks
        // fail.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null
                && main.cancelItineraryTask.isFinished());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void cancelShowsTheOfferAndConfirmingCancelsTheOrderAndRefreshes() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = logInWithPin("1357");
        RecyclerView list = ((ItinerariesFragment) main.currentTab.fragment).itinerariesList;
        int rows = list.getAdapter().getItemCount();

        // flight 30001 of order 7001003: the server only offers the cancel; aborting sends nothing more
        int calls = Collections.frequency(server.requestLog(), "POST /cancel.asp");
        Dialog offer = askToCancel(main, list);
        offer.findViewById(R.id.cancelButton).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(offer.isShowing());
        // Fetching the offer is one request, and aborting adds none.
        assertEquals(calls + 1, Collections.frequency(server.requestLog(), "POST /cancel.asp"));

        offer = askToCancel(main, list);
        assertEquals("Order 7001003 can be cancelled free of charge.", text(offer, R.id.alertMessageTitle).trim());
        assertTrue(text(offer, R.id.alertMessageDetail).contains("HAM9K1") && text(offer, R.id.alertMessageDetail).contains("H-10992"));
        assertEquals(main.getStrings().getString(R.string.button_itinerarycancel), text(offer, R.id.positiveButton));
        // Only offering the cancel does not cancel the order on the server.
        assertFalse(server.data().cancelledOrders.contains("7001003"));

        // confirming cancels the order for real and refreshes the list without it
        CancelItineraryTask asked = main.cancelItineraryTask;
        // offer is reassigned later, so the lambda captures these effectively final copies
        // instead.
        Dialog question = offer;
        offer.findViewById(R.id.positiveButton).performClick();
        waitFor(() -> main.cancelItineraryTask != asked && main.cancelItineraryTask.isFinished()
                && ShadowDialog.getLatestDialog() != question);
        assertTrue(server.data().cancelledOrders.contains("7001003"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(text(done, R.id.alertMessageDetail).startsWith("Order 7001003 has been cancelled."));
        // The order covers two rows, HAM9K1 and H-10992, so the refreshed list is two rows
        // shorter.
        waitFor(() -> main.dataSyncTask.isFinished() && list.getAdapter().getItemCount() == rows - 2);
        assertEquals(rows - 2, list.getAdapter().getItemCount());
        // position returns -1 when no row shows the text.
        assertEquals(-1, position(list, "HAM9K1"));
        assertEquals(-1, position(list, "H-10992"));
    }
}
