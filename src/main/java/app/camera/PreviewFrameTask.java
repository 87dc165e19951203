/*
 * Converts one NV21 camera preview frame into a Bitmap off the main thread. Back on the main
 * thread, it wraps the bitmap with the camera's rotation and reports image-construction telemetry
 * to ML Kit's logger at most once every 30 seconds. It then passes the frame to
 * BarcodeCameraView.scanImage. BarcodeCameraView.onPreviewFrame creates one task per frame after
 * clearing the view's ready flag. When decoding yields no bitmap, the task sets ready back to true
 * so later frames are accepted.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;

import androidx.appcompat.widget.z2_2;

import app.base.AppLog;

import b2.a0_2;
import b2.r_2;

import app.async.MainThreadExecutor;

import d2.a4_2;
import d2.d4_2;
import d2.e4_2;
import app.telemetry.TelemetryConfig;
import app.telemetry.TelemetryCollector;
import d2.z5;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.task.TaskRunner;

public final class PreviewFrameTask extends AsyncTask<Void, Void, Bitmap> {

    public final Camera camera;
    public final byte[] frameData;
    public final BarcodeCameraView owner;

    public PreviewFrameTask(BarcodeCameraView owner, Camera camera, byte[] frameData) {
        this.owner = owner;
        this.camera = camera;
        this.frameData = frameData;
    }

    @Override
    public final Bitmap doInBackground(Void... voids) {
        // Reads the current preview size, so frameData must match it. The NV21 bytes are
        // compressed to JPEG at quality 100 and decoded back, which is how the frame becomes a
        // Bitmap; the result is null when decoding fails.
        Camera.Parameters parameters = camera.getParameters();
        int width = parameters.getPreviewSize().width;
        int height = parameters.getPreviewSize().height;

        final ByteArrayOutputStream outstr = new ByteArrayOutputStream();
        Rect rect = new Rect(0, 0, width, height);

        YuvImage yuvimage = new YuvImage(frameData, ImageFormat.NV21, width, height, null);
        yuvimage.compressToJpeg(rect, 100, outstr);

        return BitmapFactory.decodeByteArray(outstr.toByteArray(), 0, outstr.size());
    }

    @Override
    public final void onPostExecute(final Bitmap bitmap) {
        super.onPostExecute(bitmap);

        // A null bitmap resets ready so the view accepts the next frame; a non-null one leaves
        // ready false while scanImage runs.
        if (bitmap != null) {
            int rotation;
            try {
                // Reads the value setCameraRotation stored; if it is missing or not a number,
                // parsing throws and 0 is used.
                rotation = Integer.parseInt(camera.getParameters().get("rotation"));
            } catch (Exception ex) {
                AppLog.logInfo(PreviewFrameTask.class.getName(), "getRotation(Camera)",
                        "Unable to get camera rotation. Default will be used.", null);
                rotation = 0;
            }

            // durationMs covers the frame construction and the logger lookup below.
            long start = SystemClock.elapsedRealtime();
            final app.image.Frame frame = new app.image.Frame(bitmap, rotation);
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            // Uses getAllocationByteCount above API level 19 and getByteCount otherwise.
            int byteCount = Build.VERSION.SDK_INT > 19 ? bitmap.getAllocationByteCount() : bitmap.getByteCount();
            a0_2 defaultOptions = z5.a;
            TelemetryCollector mlKitLogger;
            synchronized (z5.class) {
                r_2 loggerOptions = new r_2();
                loggerOptions.a = "vision-common";
                loggerOptions.b = Boolean.FALSE;
                loggerOptions.c = Boolean.TRUE;
                loggerOptions.d = com.google.android.datatransport.Priority.VERY_LOW;
                loggerOptions.e = 0;
                loggerOptions.b = z5.b.contains("vision-common");
                mlKitLogger = z5.a(loggerOptions.c());
            }

            long durationMs = SystemClock.elapsedRealtime() - start;
            TelemetryConfig event = TelemetryConfig.INPUT_IMAGE_CONSTRUCTION;

            // Report the image construction to ML Kit's logger at most once every 30 seconds.
            long now = SystemClock.elapsedRealtime();
            HashMap lastLogTimes = mlKitLogger.h;
            // The map of last log times lives on the logger and is keyed by event. Example: a last
            // log at 5,000 ms and now at 40,000 ms gives 35,000 > 30,000, so it logs; at 20,000 ms
            // it does not.
            if (lastLogTimes.get(event) == null || now - (Long) lastLogTimes.get(event) > TimeUnit.SECONDS.toMillis(30L)) {
                lastLogTimes.put(event, now);
                z2_2 imageDetails = new z2_2();
                imageDetails.c = a4_2.BITMAP;
                imageDetails.b_3 = d4_2.BITMAP;
                // Masking clears the sign bit, so each reported value is non-negative; for
                // example, -1 becomes 2147483647.
                imageDetails.d = Integer.valueOf(byteCount).intValue() & 0x7fffffff;
                imageDetails.f = Integer.valueOf(height).intValue() & 0x7fffffff;
                imageDetails.e = Integer.valueOf(width).intValue() & 0x7fffffff;
                imageDetails.a = Long.valueOf(durationMs) & 0x7fffffffffffffffL;
                imageDetails.g = Integer.valueOf(rotation).intValue() & 0x7fffffff;
                e4_2 imageInfo = new e4_2(imageDetails);
                androidx.appcompat.app.d_2 eventData = new androidx.appcompat.app.d_2(14, 0);
                eventData.f = imageInfo;
                app.core3.MultiTaskHelper logEvent = new app.core3.MultiTaskHelper(eventData);
                Object executorLock = app.async.TaskRunner.lock;
                // The event is posted to the main-thread executor instead of being sent here.
                MainThreadExecutor.INSTANCE.execute(new TaskRunner(mlKitLogger, logEvent, event, 4));
            }

            // Scanning starts whether or not the event was logged.
            BarcodeCameraView.scanImage(owner, frame);
        } else {
            owner.ready = true;
        }
    }
}
