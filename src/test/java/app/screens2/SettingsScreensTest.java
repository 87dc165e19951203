/*
 * Logs in with a PIN and checks layouts reached from the settings tab. The itineraries list must
 * scroll only vertically, and the PIN time-out options must stack downwards. The two time-frame
 * bars must show exactly the expected entries, and the imprint page must be a packaged asset
 * carrying the imprint title. assertStacked compares the positions of laid-out children, and
 * labels moves a seek bar through each position, reading the label after each step.
 */
package app.screens2;

import static app.tasks.RelogTest.logInWithPin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.screens.TimeFrameFragment;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import host.Backend;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The lists of the itineraries and of the settings, and the settings' time frame and imprint screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /** The list shows several rows, each below the one before it, at the same left edge. */
    private static void assertStacked(RecyclerView list) {
        // At least two children are needed; otherwise the loop below would check nothing.
        assertTrue(list.getChildCount() > 1);
        for (int i = 1; i < list.getChildCount(); i++) {
            assertEquals(list.getChildAt(0).getLeft(), list.getChildAt(i).getLeft());
            // A top equal to the previous bottom is allowed, so rows may touch but not overlap.
            assertTrue(list.getChildAt(i).getTop() >= list.getChildAt(i - 1).getBottom());
        }
    }

    /** The labels the bar shows from its first to its last position. */
    private static List<Object> labels(View screen, int bar, int label) {
        SeekBar seekBar = screen.findViewById(bar);
        List<Object> shown = new ArrayList<>();
        for (int progress = 0; progress <= seekBar.getMax(); progress++) {
            // The label is read right after setProgress, so the bar's change handling must update
            // it synchronously.
            seekBar.setProgress(progress);
            shown.add(((TextView) screen.findViewById(label)).getText().toString());
        }
        return shown;
    }

    @Test
    public void theItinerariesAndThePinTimeoutOptionsStackTopToBottom() throws Exception {
        Backend.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = logInWithPin("1357");
        RecyclerView itineraries = ((ItinerariesFragment) main.currentTab.fragment).itinerariesList;
        assertTrue(itineraries.canScrollVertically(1));
        assertFalse(itineraries.canScrollHorizontally(1));

        main.tabHost.getTabWidget().getChildTabViewAt(5).performClick();
        main.currentTab.fragment.getView().findViewById(R.id.pintimeout_item).performClick();
        ShadowLooper.idleMainLooper();
        // The options list is taken as the second child of the fragment's root view; another
        // layout would make this cast or the checks fail.
        RecyclerView options = (RecyclerView) ((ViewGroup) main.currentTab.fragment.getView()).getChildAt(1);
        assertStacked(options);
    }

    @Test
    public void theTimeFrameBarsReachEveryEntryAndNoFurther() throws Exception {
        Backend.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = logInWithPin("1357");
        main.tabHost.getTabWidget().getChildTabViewAt(5).performClick();
        main.currentTab.fragment.getView().findViewById(R.id.journey_time_frame).performClick();

        List<Object> entries = ((TimeFrameFragment) main.currentTab.fragment).timeFrames;
        View screen = main.currentTab.fragment.getView();
        // back: none to all; ahead: today only, then 1 day to all
        assertEquals(entries.subList(0, 8), labels(screen, R.id.days_to_past_seekBar, R.id.past_days_value));
        List<Object> ahead = new ArrayList<>(entries.subList(1, 8));
        ahead.add(0, entries.get(8));
        // With a maximum of 7, position 0 shows entry 8 and positions 1 to 7 show entries 1 to 7.
        assertEquals(ahead, labels(screen, R.id.days_to_future_seekBar, R.id.future_days_value));
    }

    @Test
    public void theImprintPageIsPacked() throws Exception {
        Backend.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = logInWithPin("1357");
        main.tabHost.getTabWidget().getChildTabViewAt(5).performClick();
        main.currentTab.fragment.getView().findViewById(R.id.imprintitem).performClick();

        String url = shadowOf((WebView) main.currentTab.fragment.getView().findViewById(R.id.web_view)).getLastLoadedUrl();
        // Stripping the asset prefix turns the loaded URL into a path for the asset manager; a URL
        // without that prefix would be opened unchanged and fail.
        try (InputStream page = main.getAssets().open(url.replace("file:///android_asset/", ""))) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("<h1>" + main.getStrings().getString(R.string.settings_imprintTitle) + "</h1>"));
        }
    }
}
