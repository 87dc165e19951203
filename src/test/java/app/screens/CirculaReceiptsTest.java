/*
 * Drives the receipt tab end to end against a local backend from Backend.start, using clicks and
 * waitFor polling. The first test gives the camera shadow a synthetic receipt photo and steps
 * through the camera, perspective and result screens until the server records an upload. It then
 * compares the gallery's labels with the server's receipt ids, deletes the uploaded receipt after
 * the server's tokens expire, and expects the expenses button to load the server's expense page. A
 * second test makes listings fail and expects the gallery to keep its rows. A third parses a
 * still-processing record. logInWithCircula raises the backend's full-integration flag only for
 * the duration of the login.
 */
package app.screens;

import static app.tasks.RelogTest.logInWithPin;
import static app.tasks.RelogTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ScannerGalleryAdapter;
import app.base.HermeticOverridesProvider;
import app.images.ResultRecord;
import app.images.ScannerImage;
import app.screens2.CirculaMainFragment;
import backend.BackendServer;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import host.Backend;
import host.PhotoCamera;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

/**
 * Circula receipts: a photographed receipt goes through the perspective and result screens to the
 * server, the gallery lists the server's receipts, a receipt deleted there leaves the server, and
 * the expenses open the expense list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoCamera.class)
public class CirculaReceiptsTest {


    /** A portrait photo: a white receipt on a dark table. */
    static byte[] receiptPhoto() {
        // The photo is a 600 x 800 portrait. The white rectangle from (150,120) to (450,680) is
        // 300 x 560, the size the uploaded cut is later checked against.
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 40, 40));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(150, 120, 450, 680, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG is lossy, so the detected outline need not match the drawn edges exactly; the later
        // size checks allow 10 pixels either way.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    static List<ScannerImage> galleryItems(TabBarActivity main) {
        // Assumes the current fragment's view holds the gallery and its adapter is a
        // ScannerGalleryAdapter; otherwise this throws. Reading the adapter's list instead of
        // child views also counts rows that are not laid out.
        RecyclerView gallery = main.currentTab.fragment.getView().findViewById(R.id.scannergalleryRecyclerView);
        return ((ScannerGalleryAdapter) gallery.getAdapter()).items;
    }

    @Test
    public void anUploadedReceiptIsListedInTheGalleryAndDeletedFromTheServer() throws Exception {
        // This server's upload list, request log and receipt map are what the assertions below
        // inspect.
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.orientation = 90;
        // A back camera at id 0 with a 90 degree orientation gives the camera screen a device to
        // open.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The PhotoCamera shadow hands this JPEG out as the taken picture.
        PhotoCamera.photo = receiptPhoto();
        TabBarActivity main = logInWithCircula(server);

        // the full integration offers the Circula tab; its camera takes the receipt
        View circulaTab = main.tabHost.getTabWidget().getChildTabViewAt(3);
        // Tab 3 is checked after a login made with the full-integration flag set.
        assertEquals(View.VISIBLE, circulaTab.getVisibility());
        circulaTab.performClick();
        assertTrue(main.currentTab.fragment instanceof CirculaMainFragment);
        main.currentTab.fragment.getView().findViewById(R.id.btnTakePhoto).performClick();
        waitFor(() -> main.currentTab.fragment instanceof CameraFragment);
        CameraFragment camera = (CameraFragment) main.currentTab.fragment;
        // the platform's part: the preview surface appears
        for (SurfaceHolder.Callback callback : shadowOf(camera.cameraPreview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(camera.cameraPreview.getHolder());
        }
        camera.getView().findViewById(R.id.btnCaptureImage).performClick();
        Camera device = camera.cameraPreview.getCamera();
        // The capture goes on only after autofocus reports back. Firing the focus callback with
        // success lets the picture be taken and the perspective screen open.
        shadowOf(device).invokeAutoFocusCallback(true, device);
        waitFor(() -> main.currentTab.fragment instanceof PerspectiveCorrectionFragment);
        assertTrue(main.currentTab.fragment instanceof PerspectiveCorrectionFragment);

        // next: the cut receipt on the result screen; done uploads it
        main.getRightButton().performClick();
        waitFor(() -> main.currentTab.fragment instanceof CircularScanResultFragment);
        assertTrue(main.currentTab.fragment instanceof CircularScanResultFragment);
        // The upload count taken before the click is the index at which this upload appears, even
        // if the server already holds earlier uploads.
        int uploads = server.uploads().size();
        main.getRightBackgroundButton().performClick();
        waitFor(() -> server.uploads().size() > uploads);
        assertEquals("circulaReceipt", server.uploads().get(uploads).kind());
        byte[] sent = server.uploads().get(uploads).files().get(0).data();
        Bitmap receipt = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        // cut to the receipt's outline (300 x 560 on the photo): white up to its edges
        assertEquals(300, receipt.getWidth(), 10);
        assertEquals(560, receipt.getHeight(), 10);
        // A white pixel 5 px in from the corner shows the cut lies inside the receipt, with no
        // dark table left at the edge.
        assertEquals(Color.WHITE, receipt.getPixel(5, 5));

        // once uploaded, the Circula screen is shown again; its gallery lists the server's receipts
        waitFor(() -> main.currentTab.fragment instanceof CirculaMainFragment);
        assertTrue(main.currentTab.fragment instanceof CirculaMainFragment);
        main.currentTab.fragment.getView().findViewById(R.id.btnManage).performClick();
        // Stripping .png from the uploaded file name gives the receipt id, which must be among the
        // server's receipt keys and the gallery's labels.
        String uploaded = server.uploads().get(uploads).files().get(0).fileName().replace(".png", "");
        List<String> onServer = new ArrayList<>(server.data().receipts.keySet());
        // The ids are sorted because labels() also sorts, so the two lists compare equal
        // regardless of display order.
        Collections.sort(onServer);
        assertTrue(onServer.contains(uploaded));
        // The wait is for the labels to match the server list, not only for the screen to appear.
        waitFor(() -> main.currentTab.fragment instanceof ImageManagementFragment2 && labels(main).equals(onServer));
        assertEquals(onServer, labels(main));
        for (ScannerImage item : galleryItems(main)) {
            assertEquals("DONE", item.status);
        }

        // the uploaded receipt is picked and deleted: it leaves the server and the gallery, also
        // when the Circula token has run out meanwhile (a new one is fetched)
        server.expireCirculaTokens();
        // Token requests are counted after the tokens are expired, so the later greater-than check
        // shows the delete fetched a fresh one.
        int tokens = Collections.frequency(server.requestLog(), "POST /circula/ssotoken.asp");
        RecyclerView gallery = main.currentTab.fragment.getView().findViewById(R.id.scannergalleryRecyclerView);
        gallery.measure(0, 0);
        // Measuring and laying out in a 1080 x 4000 box creates view holders for the rows, so the
        // uploaded receipt's holder can be found by adapter position.
        gallery.layout(0, 0, 1080, 4000);
        // This finds the uploaded receipt's adapter position by its label. get() throws if no row
        // carries that label.
        int row = galleryItems(main).indexOf(galleryItems(main).stream().filter(i -> uploaded.equals(i.label)).findFirst().get());
        gallery.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.scannergallerySelector).performClick();
        main.currentTab.fragment.getView().findViewById(R.id.btnImageDelete).performClick();
        waitFor(() -> !server.data().receipts.containsKey(uploaded));
        // Pending main-thread work is run so the gallery's removal of the row is applied before
        // the labels are read.
        ShadowLooper.idleMainLooper();
        onServer.remove(uploaded);
        assertEquals(onServer, labels(main));
        assertTrue(Collections.frequency(server.requestLog(), "POST /circula/ssotoken.asp") > tokens);

        // back on the Circula screen, the expenses open the expense list in the web view
        main.getLeftTextButton().performClick();
        waitFor(() -> main.currentTab.fragment instanceof CirculaMainFragment);
        main.currentTab.fragment.getView().findViewById(R.id.btnExpenses).performClick();
        // String.valueOf turns a not-yet-loaded null URL into text, so contains can be called
        // while the web view is still loading.
        waitFor(() -> main.currentTab.fragment instanceof CirculaExpenseFragment
                && String.valueOf(shadowOf(((CirculaExpenseFragment) main.currentTab.fragment).webView).getLastLoadedUrl()).contains("/circula/expenses.asp"));
        String page = shadowOf(((CirculaExpenseFragment) main.currentTab.fragment).webView).getLastLoadedUrl();
        // The expense page must come from this test server's base URL and carry a query string.
        assertTrue(page, page.startsWith(server.baseUrl() + "/circula/expenses.asp?"));
    }

    @Test
    public void aFailedListingKeepsTheGallerysReceipts() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        // No camera info is registered here; only the gallery is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TabBarActivity main = logInWithCircula(server);
        main.tabHost.getTabWidget().getChildTabViewAt(3).performClick();
        main.currentTab.fragment.getView().findViewById(R.id.btnManage).performClick();
        // The wait lasts until the gallery exists and lists rcpt-0001, a receipt id from the
        // backend's data.
        waitFor(() -> main.currentTab.fragment instanceof ImageManagementFragment2
                && main.currentTab.fragment.getView().findViewById(R.id.scannergalleryRecyclerView) != null
                && labels(main).contains("rcpt-0001"));
        List<String> shown = labels(main);

        // the gallery syncs again while shown; a listing that fails removes nothing
        server.circulaListFails = true;
        try {
            int listings = listings(server);
            // Waiting for two more listing requests ensures that at least one complete listing ran
            // after the failure flag was set.
            waitFor(() -> listings(server) >= listings + 2);
            ShadowLooper.idleMainLooper();
            assertEquals(shown, labels(main));
        } finally {
            // The flag is reset in finally, so later listings succeed even when the assertion
            // fails.
            server.circulaListFails = false;
        }
    }

    static int listings(BackendServer server) {
        // Every method counts; the leading space in the suffix requires the path to be exactly the
        // listing path.
        return (int) server.requestLog().stream().filter(r -> r.endsWith(" /circula/api.asp")).count();
    }

    @Test
    public void aReceiptStillInProcessingWithoutImagesOrPagesIsRead() throws Exception {
        // The record has only id and extractionStatus. The id becomes url, and items comes back as
        // an empty list, not null.
        ResultRecord receipt = HermeticOverridesProvider.parseScanResult(
                new JSONObject("{\"id\":\"r1\",\"extractionStatus\":\"PROCESSING\"}"));
        assertEquals("r1", receipt.url);
        assertEquals(0, receipt.items.size());
    }

    /** Logs in while the backend offers the full Circula integration. */
    public static TabBarActivity logInWithCircula(BackendServer server) throws InterruptedException {
        server.circulaFullIntegration = true;
        try {
            // The flag is cleared in finally, so requests after the login see it off again even if
            // the login throws.
            return logInWithPin("1357");
        } finally {
            server.circulaFullIntegration = false;
        }
    }

    /** The receipt ids the gallery shows, sorted. */
    static List<String> labels(TabBarActivity main) {
        List<String> labels = new ArrayList<>();
        for (ScannerImage item : galleryItems(main)) {
            labels.add(item.label);
        }
        // Sorting makes the comparison with the sorted server ids independent of order.
        Collections.sort(labels);
        return labels;
    }
}
