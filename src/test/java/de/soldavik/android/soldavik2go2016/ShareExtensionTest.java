package de.soldavik.android.soldavik2go2016;

import static app.screens.CirculaReceiptsTest.logInWithCircula;
import static app.tasks.RelogTest.logInWithPin;
import static app.tasks.RelogTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ScannerGalleryAdapter;
import app.images.ScannerImage;
import app.screens.ImageManagementFragment2;
import app.screens.PinFragment;
import app.screens.SharePreviewFragment;
import app.screens.ShareUnavailableFragment;
import backend.BackendServer;
import de.soldavik.android.myto.R;
import host.Backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Another app shares a file: a JPEG is previewed (also after a cold start behind the PIN) and,
 * saved, becomes a Circula receipt that the gallery uploads; a share without a file, or without
 * the Circula integration, is declined, and its cancel closes the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareExtensionTest {

    /** Shares through the app's share activity and hands the forwarded intent to the main screen. */
    static void share(TabBarActivity main, String type, Uri stream) {
        main.onNewIntent(forward(type, stream));
    }

    /** The intent the app's share activity forwards to the main screen. */
    static Intent forward(String type, Uri stream) {
        Intent send = new Intent(Intent.ACTION_SEND).setType(type);
        if (stream != null) {
            send.putExtra(Intent.EXTRA_STREAM, stream);
        } else {
            send.putExtra(Intent.EXTRA_TEXT, "https://example.org/");
        }
        Robolectric.buildActivity(SharedExtensionActivity.class, send).setup();
        Intent forwarded = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TabBarActivity.class.getName(), forwarded.getComponent().getClassName());
        return forwarded;
    }

    @Test
    public void aSharedImageIsPreviewedAndSavedAsReceiptOtherContentIsDeclined() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = logInWithCircula(server);

        // shared text carries no file: the import is not available
        share(main, "text/plain", null);
        assertTrue(main.currentTab.fragment instanceof ShareUnavailableFragment);

        // a JPEG photo, 600 x 800
        Bitmap photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.jpg");
        Files.write(file.toPath(), jpeg.toByteArray());
        // the app was closed meanwhile: it starts with the shared file and shows it once unlocked
        Intent forwarded = forward("image/jpeg", Uri.fromFile(file));
        main = Robolectric.buildActivity(TabBarActivity.class, forwarded).setup().get();
        assertTrue(main.activeTab.fragment instanceof PinFragment);
        int[] digits = {R.id.pineditText1, R.id.pineditText2, R.id.pineditText3, R.id.pineditText4};
        for (int i = 0; i < 4; i++) {
            ((EditText) main.activeTab.fragment.getView().findViewById(digits[i])).setText("1357".substring(i, i + 1));
        }
        TabBarActivity app = main;
        waitFor(() -> app.activeTab == null && app.currentTab.fragment instanceof SharePreviewFragment);
        assertTrue(main.currentTab.fragment instanceof SharePreviewFragment);
        ImageView preview = main.currentTab.fragment.getView().findViewById(R.id.shareextensionimageView);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(600, shown.getWidth());
        assertEquals(800, shown.getHeight());

        // save: stored as a receipt, the gallery opens and uploads it
        int uploads = server.uploads().size();
        main.getRightButton().performClick();
        assertTrue(main.currentTab.fragment instanceof ImageManagementFragment2);
        waitFor(() -> server.uploads().size() > uploads);
        assertEquals("circulaReceipt", server.uploads().get(uploads).kind());
        assertArrayEquals(jpeg.toByteArray(), server.uploads().get(uploads).files().get(0).data());
        String receipt = server.uploads().get(uploads).files().get(0).fileName().replace(".png", "");
        RecyclerView gallery = app.currentTab.fragment.getView().findViewById(R.id.scannergalleryRecyclerView);
        waitFor(() -> ((ScannerGalleryAdapter) gallery.getAdapter()).items.stream().anyMatch(i -> receipt.equals(((ScannerImage) i).label)));
        assertTrue(((ScannerGalleryAdapter) gallery.getAdapter()).items.stream().anyMatch(i -> receipt.equals(((ScannerImage) i).label)));
    }

    @Test
    public void withoutCirculaASharedImageIsDeclinedAndCancelCloses() throws Exception {
        Backend.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = logInWithPin("1357");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.jpg");
        Files.write(file.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        share(main, "image/jpeg", Uri.fromFile(file));
        assertTrue(main.currentTab.fragment instanceof ShareUnavailableFragment);
        // the screen says why
        assertTrue(((TextView) main.currentTab.fragment.getView().findViewById(R.id.shareExtensionSignInSubTitle)).getText().length() > 0);
        main.getLeftTextButton().performClick();
        assertTrue(main.isFinishing());
    }
}
