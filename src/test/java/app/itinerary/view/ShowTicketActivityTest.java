/*
 * Covers the ticket button of train rows. A train with two tickets starts ShowTicketActivity for a
 * result; the test builds that activity from the recorded intent, checks both ticket images by the
 * colour of their centre pixel and then checks that back finishes it. A train with one ticket
 * switches the tab bar to the ticket screen instead. This must still hold when its data is bound
 * into a view holder previously used for the several-ticket train, and the left text button then
 * returns to the list.
 */
package app.itinerary.view;

import static app.screens2.ItinerariesTest.position;
import static app.screens2.ItinerariesTest.row;
import static app.tasks.RelogTest.logInWithPin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.screens2.ItinerariesFragment;
import backend.BackendData;
import backend.BackendServer;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import host.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A train with several tickets shows them in ShowTicketActivity; one ticket shows on the ticket screen. */
@RunWith(RobolectricTestRunner.class)
public class ShowTicketActivityTest {

    @Test
    public void severalTicketsShowOneAfterAnotherAndBackLeaves() throws Exception {
        Backend.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = logInWithPin("1357");
        RecyclerView list = ((ItinerariesFragment) main.currentTab.fragment).itinerariesList;

        // The ticket button of the row, not the row itself.
        row(list, position(list, "ICE 1004")).findViewById(R.id.ticket).performClick();

        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ShowTicketActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code ties the activity result back to the ticket opener.
        assertEquals(Const.ITINERARY_OPEN_TICKET_REQUEST_CODE, started.requestCode);
        // setup() runs create, start and resume with the recorded intent, as a real start would.
        ShowTicketActivity tickets = Robolectric.buildActivity(ShowTicketActivity.class, started.intent).setup().get();
        // the two served tickets (red, then blue), one below the other
        ViewGroup shown = (ViewGroup) ((ViewGroup) tickets.findViewById(android.R.id.content)).getChildAt(0);
        // Two levels below the content frame is the container that holds one ImageView per ticket.
        shown = (ViewGroup) shown.getChildAt(0);
        assertEquals(2, shown.getChildCount());
        // The expected ARGB values at each ticket's centre, in the order the tickets were served.
        int[] colours = {0xFFC03030, 0xFF3030C0};
        for (int i = 0; i < 2; i++) {
            Bitmap ticket = ((BitmapDrawable) ((ImageView) shown.getChildAt(i)).getDrawable()).getBitmap();
            assertEquals(colours[i], ticket.getPixel(ticket.getWidth() / 2, ticket.getHeight() / 2));
        }

        // Back goes through the dispatcher, the same path the system back button takes.
        tickets.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(tickets.isFinishing());
    }

    @Test
    public void backOnTheTicketOfAOneTicketTrainInARecycledRowReturnsToTheList() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        // ICE 625's one ticket served as an image, which the ticket screen shows
        server.data().orderFiles.put("20004", new BackendData.OrderFile("20004", "4", "7001002",
                "MobileTicket_7001002.png", "image/png", server.data().orderFiles.get("20008").data()));
        // The order file is added before logging in, so it is part of the data the app loads; it
        // reuses the bytes of order file 20008.
        TabBarActivity main = logInWithPin("1357");
        RecyclerView list = ((ItinerariesFragment) main.currentTab.fragment).itinerariesList;
        // The adapter position of the one-ticket train, used for the rebinding below.
        int oneTicket = position(list, "ICE 625");
        // the row of the several-ticket train is bound to the one-ticket train, as the list recycles rows
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(list, position(list, "ICE 1004")));
        // Rebinding an existing holder reproduces recycling: the view keeps whatever the
        // several-ticket binding left on it.
        list.getAdapter().bindViewHolder(holder, oneTicket);

        // Clicked on the recycled row, which now shows the one-ticket train.
        holder.itemView.findViewById(R.id.ticket).performClick();
        // The current tab becomes the one titled "20", and the left text button brings back the
        // one titled "0".
        assertEquals("20", main.currentTab.title);
        main.getLeftTextButton().performClick();
        assertEquals("0", main.currentTab.title);
    }
}
