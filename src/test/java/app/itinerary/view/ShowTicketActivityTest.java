package app.itinerary.view;

import static app.screens2.ItinerariesTest.row;
import static app.screens2.ItinerariesTest.texts;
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
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import host.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A train with several tickets shows them in ShowTicketActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShowTicketActivityTest {

    @Test
    public void severalTicketsShowOneAfterAnotherAndBackLeaves() throws Exception {
        Backend.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = logInWithPin("1357");
        RecyclerView list = ((ItinerariesFragment) main.currentTab.fragment).itinerariesList;
        int position = -1;
        for (int i = 0; i < list.getAdapter().getItemCount() && position < 0; i++) {
            if (texts(row(list, i)).contains("ICE 1004")) position = i;
        }

        row(list, position).findViewById(R.id.ticket).performClick();

        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ShowTicketActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(Const.ITINERARY_OPEN_TICKET_REQUEST_CODE, started.requestCode);
        ShowTicketActivity tickets = Robolectric.buildActivity(ShowTicketActivity.class, started.intent).setup().get();
        // the two served tickets (red, then blue), one below the other
        ViewGroup shown = (ViewGroup) ((ViewGroup) tickets.findViewById(android.R.id.content)).getChildAt(0);
        shown = (ViewGroup) shown.getChildAt(0);
        assertEquals(2, shown.getChildCount());
        int[] colours = {0xFFC03030, 0xFF3030C0};
        for (int i = 0; i < 2; i++) {
            Bitmap ticket = ((BitmapDrawable) ((ImageView) shown.getChildAt(i)).getDrawable()).getBitmap();
            assertEquals(colours[i], ticket.getPixel(ticket.getWidth() / 2, ticket.getHeight() / 2));
        }

        tickets.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(tickets.isFinishing());
    }
}
