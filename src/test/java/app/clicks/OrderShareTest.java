/*
 * Checks the two ways a downloaded order file leaves the app from its row in the itinerary list.
 * The share button opens a chooser that wraps an ACTION_SEND of the PDF, and a tap on the row
 * opens the file with ACTION_VIEW. In both cases the URI comes from the app's FileProvider with
 * read permission granted, and it resolves to a file under the app's files directory. That file's
 * bytes must equal the server's order file 10005. pdfRow finds the row by its visible file name
 * after login.
 */
package app.clicks;

import static app.screens2.ItinerariesTest.position;
import static app.screens2.ItinerariesTest.row;
import static app.tasks.RelogTest.logInWithPin;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.screens2.ItinerariesFragment;
import backend.BackendServer;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import host.Backend;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing and opening a downloaded order file from its row. */
@RunWith(RobolectricTestRunner.class)
public class OrderShareTest {

    /** The row of the order file Itinerary_7001001.pdf. */
    static View pdfRow(TabBarActivity main) {
        // The cast holds only while the current tab is the itineraries tab.
        RecyclerView list = ((ItinerariesFragment) main.currentTab.fragment).itinerariesList;
        // The row is found by the text it shows, not by a fixed position.
        return row(list, position(list, "Itinerary_7001001.pdf"));
    }

    @Test
    public void shareHandsTheOrderFileOutThroughTheFileProvider() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = logInWithPin("1357");
        // The share button inside the row, not the row itself.
        pdfRow(main).findViewById(R.id.relativeShare).performClick();

        // The app wraps the send intent in a chooser, so the send intent is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        // Without FLAG_GRANT_READ_URI_PERMISSION the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("de.soldavik.android.myto.fileprovider", uri.getAuthority());
        // The activity flags that a share was started.
        assertTrue(main.sharingStarted);
        // the provider resolves the URI to the written file (files/tripfiles/<name>) ...
        byte[] served = server.data().orderFiles.get("10005").data();
        // try-with-resources closes the cursor. A FileProvider query answers with the
        // OpenableColumns DISPLAY_NAME and SIZE, and both must match the file.
        try (Cursor c = main.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Itinerary_7001001.pdf", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(served.length, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
        // ... which holds the bytes the server gave
        assertEquals("/tripfiles/Itinerary_7001001.pdf", uri.getPath());
        // Resolving the URI path against getFilesDir() gives the written file.
        assertArrayEquals(served, Files.readAllBytes(new File(main.getFilesDir(), uri.getPath()).toPath()));
    }

    @Test
    public void aPdfOrderFileIsHandedToAViewer() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = logInWithPin("1357");
        // A plain click on the row, not on its share button.
        pdfRow(main).performClick();

        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The viewer also needs read permission for the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = view.getData();
        assertEquals("de.soldavik.android.myto.fileprovider", uri.getAuthority());
        // The viewed file holds exactly the bytes of the server's order file 10005.
        assertArrayEquals(server.data().orderFiles.get("10005").data(),
                Files.readAllBytes(new File(main.getFilesDir(), uri.getPath()).toPath()));
        // the empty ticket screen is not shown
        assertNull(main.selectedItem);
    }
}
