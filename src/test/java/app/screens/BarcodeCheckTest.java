package app.screens;

import static app.tasks.RelogTest.logInWithPin;
import static app.tasks.RelogTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.z2_2;

import backend.BackendData;
import backend.BackendServer;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import host.Backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/**
 * The barcode check: a barcode the scanner tab's camera films is decoded, checked with the server
 * and, when valid, kept for the documents that are picked next.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BarcodeCheckTest.PlatformYuvImage.class)
public class BarcodeCheckTest {

    /**
     * The host's part: the platform's JPEG encoding of a camera frame, whose native code
     * Robolectric lacks (its YuvImage.compressToJpeg writes nothing and gives false). NV21 is
     * turned into RGB as BT.601 defines it and handed to the platform's JPEG encoder.
     */
    @Implements(YuvImage.class)
    public static class PlatformYuvImage {
        @RealObject
        YuvImage real;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
            int width = real.getWidth();
            byte[] yuv = real.getYuvData();
            int[] argb = new int[rect.width() * rect.height()];
            for (int y = rect.top; y < rect.bottom; y++) {
                for (int x = rect.left; x < rect.right; x++) {
                    float lum = 1.164f * ((yuv[y * width + x] & 0xff) - 16);
                    int vu = width * real.getHeight() + (y / 2) * width + (x & ~1);
                    int v = (yuv[vu] & 0xff) - 128;
                    int u = (yuv[vu + 1] & 0xff) - 128;
                    argb[(y - rect.top) * rect.width() + x - rect.left] = 0xff000000 | channel(lum + 1.596f * v) << 16
                            | channel(lum - 0.813f * v - 0.391f * u) << 8 | channel(lum + 2.018f * u);
                }
            }
            return Bitmap.createBitmap(argb, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }

        private static int channel(float value) {
            return Math.max(0, Math.min(255, Math.round(value)));
        }
    }

    /** The camera screen's camera delivers a preview frame (NV21) that shows the text as a QR code. */
    static void film(TabBarActivity main, String text) throws Exception {
        Camera camera = ((BarcodeCameraFragment) main.currentTab.fragment).preview.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x >= left && x < left + side && y >= top && y < top + side && code.get(x - left, y - top);
                frame[y * size.width + x] = (byte) (dark ? 16 : 235);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void aFilmedBarcodeIsCheckedAndOnlyAValidOneIsKeptForTheDocuments() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        // The device's part: a back camera and the camera permission.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TabBarActivity main = logInWithPin("1357");

        // the login reply names a barcode type: the scanner tab is offered
        View scannerTab = main.tabHost.getTabWidget().getChildTabViewAt(2);
        assertEquals(View.VISIBLE, scannerTab.getVisibility());
        scannerTab.performClick();
        main.currentTab.fragment.getView().findViewById(R.id.btnScanBarcode).performClick();
        assertTrue(main.currentTab.fragment instanceof BarcodeCameraFragment);

        // a barcode the server does not know: its reason under the app's title, OK films again
        int checks = Collections.frequency(server.requestLog(), "POST /barcodecheck.asp");
        Dialog before = ShadowDialog.getLatestDialog();
        film(main, "10000099P04711T00042E00007");
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.alertMessageTitle) != null);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(main.getStrings().getString(R.string.BarcodeScanner_error_barcodenotunique_title),
                ((TextView) refused.findViewById(R.id.alertMessageTitle)).getText().toString());
        assertEquals("Unknown barcode.", ((TextView) refused.findViewById(R.id.alertMessageDetail)).getText().toString());
        refused.findViewById(R.id.cancelButton).performClick();
        assertTrue(main.currentTab.fragment instanceof BarcodeCameraFragment);

        // a valid one: kept in the scanner state with the server's details, documents are picked next
        film(main, BackendData.BARCODE_1);
        waitFor(() -> main.currentTab.fragment instanceof FileSelectionFragment);
        assertTrue(main.currentTab.fragment instanceof FileSelectionFragment);
        z2_2 barcode = (z2_2) main.widgetHelper.d;
        assertEquals(BackendData.BARCODE_1, barcode.b_3);
        assertEquals(BackendData.BARCODE_TYPE, barcode.a);
        assertEquals("T00042", barcode.f);
        assertEquals(checks + 2, Collections.frequency(server.requestLog(), "POST /barcodecheck.asp"));
    }
}
