/*
 * Feeds camera preview frames to a barcode scanner one frame at a time. onPreviewFrame hands a
 * frame to PreviewFrameTask on the thread-pool executor. That task converts the frame to a bitmap
 * and calls scanImage on the main thread, which creates a scanner, starts detection and attaches
 * main-thread listeners. The shared ready flag gates the flow: it is cleared before a frame is
 * dispatched, so frames that arrive in the meantime are dropped.
 */
package app.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.AsyncTask;

import app.core.u7;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;

import java.util.concurrent.Executor;

import l2.c4_2;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

public final class BarcodeCameraView extends CameraPreview {

    /**
     * While true, onPreviewFrame ignores every frame regardless of ready.
     */
    public boolean paused;
    /**
     * True when no frame is being processed; it starts true so the first preview frame is
     * accepted.
     */
    public boolean ready = true;

    public BarcodeCameraView(Activity activity, Camera camera) {
        super(activity, camera);
    }

    /**
     * Builds a new scanner for this one frame, with three outcomes. A closed scanner gives a
     * failed task with code 14. A frame whose b and c values are both at least 32 starts
     * detection. Anything else fails with code 3, so b = 640 with c = 20 never reaches the
     * detector.
     */
    public static void scanImage(final BarcodeCameraView owner, app.image.Frame image) {
        owner.ready = false;
        app.barcode.Pipeline scannerFactory = (app.barcode.Pipeline) app.async.MlKitContext.getInstance().get(app.barcode.Pipeline.class);
        app.core2.TaskKey scannerOptions = BarcodeScannerImpl.o;
        BarcodeScannerImpl barcodeScanner = new BarcodeScannerImpl((app.barcode.DetectorRunner) scannerFactory.detector.i(scannerOptions),
                (Executor) scannerFactory.settings.config.get(), u7.a(e4.a_2.b()));
        Task scanTask;
        // Holding the scanner's lock makes the closed check and the start of the task one step.
        synchronized (barcodeScanner) {
            if (barcodeScanner.j.get()) {
                app.errors.CodedException error = new app.errors.CodedException("This detector is already closed!", 14);
                scanTask = Tasks.forException(error);
            } else if (image.b >= 32 && image.c >= 32) {
                scanTask = barcodeScanner.k.c(barcodeScanner.m, new c4_2(barcodeScanner, image),
                        (CancellationToken) barcodeScanner.l.getToken());
            } else {
                app.errors.CodedException error = new app.errors.CodedException("InputImage width and height should be at least 32!", 3);
                scanTask = Tasks.forException(error);
            }
        }
        app.compat.Dispatcher successListener = new app.compat.Dispatcher(16, owner);
        Executor mainExecutor = TaskExecutors.MAIN_THREAD;
        scanTask.addOnSuccessListener(mainExecutor, successListener);
        scanTask.addOnFailureListener(mainExecutor, new g4.d_2(16, owner));
        // The scanner is built for this frame only, so it is closed once its task completes.
        scanTask.addOnCompleteListener(mainExecutor, new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                barcodeScanner.close();
            }
        });
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        if (!paused && ready) {
            // Cleared before dispatch, so frames arriving while this one is converted and scanned
            // are skipped.
            ready = false;
            PreviewFrameTask previewFrameTask = new PreviewFrameTask(this, camera, data);
            previewFrameTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
