package app.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.AsyncTask;

import app.core.u7;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;

import java.util.concurrent.Executor;

import l2.c4_2;

import p2.k_2;
import p2.l_2;
import p2.q_2;
import p2.r_2;

/**
 * ready lets only one preview frame be in flight at a time, and paused stops new frames from being
 * taken.
 */
public final class BarcodeCameraView extends CameraPreview {

    public boolean paused;
    public boolean ready = true;

    public BarcodeCameraView(Activity activity, Camera camera) {
        super(activity, camera);
    }

    public static void scanImage(final BarcodeCameraView owner, f4.a_2 image) {
        owner.ready = false;
        e4.d_2 scannerFactory = (e4.d_2) b4.f_2.c().a(e4.d_2.class);
        d4.c_2 scannerOptions = BarcodeScannerImpl.o;
        BarcodeScannerImpl barcodeScanner = new BarcodeScannerImpl((e4.f_2) scannerFactory.a.i(scannerOptions),
                (Executor) scannerFactory.b.a.get(), u7.a(e4.a_2.b()));
        r_2 scanTask;
        synchronized (barcodeScanner) {
            // A closed scanner or an undersized image gives an already-failed task instead of
            // throwing. The listeners below still run for it.
            if (barcodeScanner.j.get()) {
                x3.a_2 error = new x3.a_2("This detector is already closed!", 14);
                scanTask = new r_2();
                scanTask.m(error);
            } else if (image.b >= 32 && image.c >= 32) {
                scanTask = barcodeScanner.k.c(barcodeScanner.m, new c4_2(barcodeScanner, image),
                        (l_2) barcodeScanner.l.d);
            } else {
                x3.a_2 error = new x3.a_2("InputImage width and height should be at least 32!", 3);
                scanTask = new r_2();
                scanTask.m(error);
            }
        }
        o3.c_2 successListener = new o3.c_2(16, owner);
        q_2 mainExecutor = k_2.a;
        // Success and failure listeners run on the same executor and both receive the owner.
        scanTask.b(mainExecutor, successListener);
        scanTask.a(mainExecutor, new g4.d_2(16, owner));
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive while a conversion or scan is pending are dropped. Dropping ready
        // before the task starts keeps it to one task at a time.
        if (!paused && ready) {
            ready = false;
            PreviewFrameTask previewFrameTask = new PreviewFrameTask(this, camera, data);
            // The thread pool is used instead of the serial default, so this conversion does not
            // wait behind other AsyncTasks.
            previewFrameTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
