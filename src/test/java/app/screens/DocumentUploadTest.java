/*
 * Drives a page photo through the scanner tab against the local backend. The agreements screen
 * comes before the document camera, the PhotoCamera shadow supplies pagePhoto, and the perspective
 * screen must report four corners before next produces the straightened page kept on
 * widgetHelper.g. After the page is stored, a barcode filmed through BarcodeCheckTest.film leads
 * through file selection, trip overview and agreements. The server must then hold one
 * travelExpense upload with that barcode and a page of the straightened size. Finally,
 * widgetHelper's selection, image list and barcode field d must be empty.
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
import android.graphics.Path;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.images.ScannedImage;
import app.screens2.ScannerMainFragment;

import backend.BackendData;
import backend.BackendServer;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import host.Backend;
import host.PhotoCamera;


import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

/**
 * The travel-expense documents: a photo of a page is corner-detected, straightened, kept, and
 * after a valid barcode uploaded with the barcode's trip.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {BarcodeCheckTest.PlatformYuvImage.class, PhotoCamera.class})
public class DocumentUploadTest {

    /** The camera's picture: a white, slightly tilted page on a dark desk, as JPEG. */
    static byte[] pagePhoto() {
        Bitmap photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(40, 40, 40));
        Path page = new Path();
        // The corners (120,110), (500,140), (480,690), (100,660) give top and bottom edges of
        // about 381 px (√(380²+30²)) and side edges of about 550 px (√(20²+550²)). These are the
        // sizes the straightened page is checked against.
        page.moveTo(120, 110);
        page.lineTo(500, 140);
        page.lineTo(480, 690);
        page.lineTo(100, 660);
        page.close();
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        canvas.drawPath(page, white);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    @Test
    public void aPhotographedPageIsStraightenedKeptAndUploadedWithTheBarcodesTrip() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PhotoCamera.photo = pagePhoto();
        TabBarActivity main = logInWithPin("1357");
        // The upload count before the flow is the index at which the new upload will appear.
        int uploads = server.uploads().size();

        // scanner tab, take photo: the agreements come first, then the document camera
        main.tabHost.getTabWidget().getChildTabViewAt(2).performClick();
        main.currentTab.fragment.getView().findViewById(R.id.btnTakePhoto).performClick();
        assertTrue(main.currentTab.fragment instanceof ScannerAgreementsFragment);
        main.currentTab.fragment.getView().findViewById(R.id.agreements_layout).performClick();
        // The agreements are accepted by clicking the layout and then continue, which opens the
        // document camera.
        main.currentTab.fragment.getView().findViewById(R.id.btnContinue).performClick();
        assertTrue(main.currentTab.fragment instanceof ScannerCameraFragment);
        // the platform creates the preview's surface (Robolectric calls no surface callbacks)
        SurfaceView preview = ((ScannerCameraFragment) main.currentTab.fragment).cameraPreview;
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The camera is fetched after the surface callbacks ran and before the capture click, so
        // the autofocus callback goes to the same device.
        Camera camera = ((ScannerCameraFragment) main.currentTab.fragment).cameraPreview.getCamera();
        main.currentTab.fragment.getView().findViewById(R.id.btnCaptureImage).performClick();
        // Successful autofocus lets the picture be taken. The correction screen is then asserted
        // without waiting.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);

        // the detected page corners are offered for correction, next straightens the page
        assertTrue(main.currentTab.fragment instanceof PerspectiveCorrectionFragment2);
        PerspectiveCorrectionFragment2 correction = (PerspectiveCorrectionFragment2) main.currentTab.fragment;
        // There is one item per detected page corner.
        assertEquals(4, correction.scanResult.items.size());
        // Next is clicked only after the correction screen marks itself processed.
        waitFor(() -> correction.isProcessed);
        assertTrue(correction.isProcessed);
        main.getRightButton().performClick();
        waitFor(() -> main.currentTab.fragment instanceof ScannerResultFragment2);
        assertTrue(main.currentTab.fragment instanceof ScannerResultFragment2);
        // widgetHelper.g holds the straightened page as a ScannedImage whose data is decoded here.
        byte[] straightened = ((ScannedImage) main.widgetHelper.g).data;
        Bitmap result = BitmapFactory.decodeByteArray(straightened, 0, straightened.length);
        // The expected 382 and 552, within 8 px, match the drawn page's edge lengths of about 381
        // and 550.
        assertEquals(382, result.getWidth(), 8);
        assertEquals(552, result.getHeight(), 8);
        assertEquals(Color.WHITE, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        // A white pixel 20 px in from the corner shows the dark desk was cut away.
        assertEquals(Color.WHITE, result.getPixel(20, 20));

        // done keeps it: the scanner's image list shows it
        main.getRightButton().performClick();
        // Done keeps the page and returns to the scanner main screen at once.
        assertTrue(main.currentTab.fragment instanceof ScannerMainFragment);
        main.currentTab.fragment.getView().findViewById(R.id.btnManage).performClick();
        waitFor(() -> main.currentTab.fragment instanceof ImageManagementFragment);
        RecyclerView gallery = main.currentTab.fragment.getView().findViewById(R.id.scannergalleryRecyclerView);
        waitFor(() -> gallery.getChildCount() > 0);
        // Exactly one stored image is expected: the page just kept.
        assertEquals(1, gallery.getAdapter().getItemCount());
        main.getLeftTextButton().performClick();

        // a valid barcode: the stored page is picked, the trip overview and agreements follow
        main.currentTab.fragment.getView().findViewById(R.id.btnScanBarcode).performClick();
        // The backend accepts BARCODE_2; its trip appears as T00043 on the overview below.
        BarcodeCheckTest.film(main, BackendData.BARCODE_2);
        waitFor(() -> main.currentTab.fragment instanceof FileSelectionFragment);
        RecyclerView files = main.currentTab.fragment.getView().findViewById(R.id.fileSelectionRecyclerView);
        waitFor(() -> files.getChildCount() > 0);
        // The first row is the single stored page.
        files.getChildAt(0).findViewById(R.id.scannergallerySelector).performClick();
        main.currentTab.fragment.getView().findViewById(R.id.btnImageNext).performClick();
        assertTrue(main.currentTab.fragment instanceof FilesOverviewFragment);
        assertTrue(((TextView) main.currentTab.fragment.getView().findViewById(R.id.tripNumber)).getText().toString().endsWith(" T00043"));
        main.getRightButton().performClick();
        assertTrue(main.currentTab.fragment instanceof FileAgreementsFragment);
        main.getRightButton().performClick();
        // The wait covers both the recorded upload and the current tab's title changing to "2".
        waitFor(() -> server.uploads().size() > uploads && "2".equals(main.currentTab.title));

        // the server got the straightened page for the barcode's trip; the app is back on the
        // scanner tab with the uploaded page and the barcode gone
        BackendServer.Upload upload = server.uploads().get(uploads);
        assertEquals("travelExpense", upload.kind());
        assertEquals(BackendData.BARCODE_2, upload.params().get("barcode"));
        assertEquals(1, upload.files().size());
        assertEquals("DocumentData_0", upload.files().get(0).name());
        Bitmap sent = BitmapFactory.decodeByteArray(upload.files().get(0).data(), 0, upload.files().get(0).data().length);
        // The sent page has the same size as the kept one, so it went up without rescaling.
        assertEquals(result.getWidth(), sent.getWidth());
        assertEquals(result.getHeight(), sent.getHeight());
        assertTrue(main.currentTab.fragment instanceof ScannerMainFragment);
        assertTrue(main.widgetHelper.j().isEmpty());
        assertTrue(main.widgetHelper.i().images.isEmpty());
        // The barcode field d is reset to null along with the emptied selection and image list.
        assertEquals(null, main.widgetHelper.d);
    }
}
