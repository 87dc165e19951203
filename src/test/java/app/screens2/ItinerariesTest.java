/*
 * Logs in with a PIN and checks the itineraries list: its row count, the view types bound, the
 * texts in specific rows, and the rebinding of a recycled row. row scrolls to a position and lays
 * the list out again so the row has a view holder. texts joins a row's visible non-empty texts,
 * and position combines both to find a row by its text.
 */
package app.screens2;

import static app.tasks.RelogTest.logInWithPin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendData;
import backend.BackendServer;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import host.Backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The itineraries tab after the log-in: one row per served itinerary. */
@RunWith(RobolectricTestRunner.class)
public class ItinerariesTest {

    /** The row at the position as the list lays it out (scrolled to it). */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        // Measuring at the list's current size and laying it out again attaches the row scrolled
        // to; without it findViewHolderForAdapterPosition can return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The position of the first row whose texts hold the text, or -1. */
    public static int position(RecyclerView list, String text) {
        // Each call of row scrolls the list, so a search moves the scroll position and can recycle
        // views the caller still holds.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(row(list, i)).contains(text)) return i;
        }
        return -1;
    }

    /** The texts of the row's shown text views, joined by "|". */
    public static String texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return String.join("|", out);
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are dropped, so a row with the texts A, empty and B gives "A|B".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void everyServedItineraryHasARowAndEveryRowTypeBinds() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = logInWithPin("1357");

        assertEquals("0", main.currentTab.title);
        RecyclerView list = ((ItinerariesFragment) main.currentTab.fragment).itinerariesList;
        // a mobile ticket hangs under its train (20001) instead of having a row
        long tickets = server.data().itineraries.stream().filter(it -> it.type.equals("MobileTicket")).count();
        // Each mobile ticket is served as an itinerary but adds no row, so the expected count
        // subtracts them.
        assertEquals(server.data().itineraries.size() - tickets, list.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        Set<Integer> types = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(texts(row(list, i)));
            types.add(list.getAdapter().getItemViewType(i));
        }
        // Set equality ignores order; view type 7 is expected not to occur among the rows.
        assertEquals(Set.of(0, 1, 2, 3, 4, 5, 6, 8), types);
        for (BackendData.Itinerary it : server.data().itineraries) {
            if (it.type.equals("MobileTicket")) continue;
            // Order files are found by their file name, and every other row by its reservation
            // number.
            String shown = it.type.equals("OrderFile") ? it.field("filename") : it.field("reservation_number");
            assertTrue(it.id + " " + shown, rows.stream().anyMatch(r -> r.contains(shown)));
        }
        // a gate "-" is shown as none
        assertTrue(rows.stream().anyMatch(r -> r.contains("Lufthansa LH 183") && r.contains("14C") && !r.contains("|-|")));
        assertTrue(rows.stream().anyMatch(r -> r.contains("HOTEL AM GENDARMENMARKT") && r.contains("H-88231")));
        // the train with its mobile ticket offers it; the return train has none
        String ticket = main.getStrings().getString(R.string.showTicketButton);
        assertTrue(rows.stream().anyMatch(r -> r.contains("ICE 625") && r.contains(ticket)));
        assertTrue(rows.stream().anyMatch(r -> r.contains("ICE 628") && !r.contains(ticket)));
    }

    @Test
    public void aFlightWithoutAGateHasItsRow() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        // The gate field is removed from the served data before the log-in, so the list is built
        // without it.
        server.data().itineraries.stream().filter(it -> it.id.equals("10004")).findFirst().get()
                .fields.removeIf(f -> f[0].equals("gate"));
        TabBarActivity main = logInWithPin("1357");
        RecyclerView list = ((ItinerariesFragment) main.currentTab.fragment).itinerariesList;

        // If no row held the text, position would return -1 and row would fail on it.
        assertTrue(texts(row(list, position(list, "Lufthansa LH 183"))).contains("14C"));
    }

    @Test
    public void aRecycledTrainRowWithoutANavigatorLinkHidesTheNavigatorButton() throws Exception {
        Backend.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = logInWithPin("1357");
        RecyclerView list = ((ItinerariesFragment) main.currentTab.fragment).itinerariesList;
        // This position is looked up first because position scrolls the whole list and could
        // recycle the holder taken on the next line.
        int noLink = position(list, "ICE 1004");
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(list, position(list, "ICE 625")));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.dbNavigatorButton).getVisibility());

        // Binding the holder, which shows the button, to a row without a link acts as recycling;
        // the bind must hide the button again.
        list.getAdapter().bindViewHolder(holder, noLink);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.dbNavigatorButton).getVisibility());
    }
}
