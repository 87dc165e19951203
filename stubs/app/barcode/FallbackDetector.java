// Plain stand-in for a renamed internal of ML Kit barcode scanning (the client of the barcode scanner module); it does no real work beyond letting the project's code run: it runs the bundled BarcodeScanner in this process.
package app.barcode;

import android.content.Context;
import android.os.SystemClock;

import app.core2.TaskKey;
import app.image.Frame;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmf;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzna;

import java.util.ArrayList;
import java.util.List;

/**
 * isAvailable() opens the scanner for the formats of the options, detect(frame) scans the frame's
 * Bitmap and wraps each result as a d4.a_2 whose source is an i_2 of kind 0 (a zzmf), release()
 * closes the scanner.
 */
public final class FallbackDetector implements Detector {
    public final Context context;
    public final TaskKey options;
    public BarcodeScanner scanner;

    public FallbackDetector(Context context, TaskKey options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public final boolean isAvailable() {
        if (this.scanner == null) {
            BarcodeScanner scanner = new BarcodeScanner(new zzmh(this.options.key));
            scanner.initialize();
            this.scanner = scanner;
        }
        return true;
    }

    @Override
    public final void release() {
        if (this.scanner != null) {
            this.scanner.release();
            this.scanner = null;
        }
    }

    @Override
    public final ArrayList detect(Frame frame) {
        isAvailable();
        // Format -1 is a Bitmap; the rotation goes over in quarter turns.
        zzna metadata = new zzna(-1, frame.b, frame.c, frame.d / 90, SystemClock.elapsedRealtime());
        List found = this.scanner.detect(ObjectWrapper.wrap(frame.a), metadata);
        ArrayList barcodes = new ArrayList(found.size());
        for (Object result : found) {
            i_2 source = new i_2();
            source.a = 0;
            source.b = (zzmf) result;
            d4.a_2 barcode = new d4.a_2();
            barcode.a = source;
            barcodes.add(barcode);
        }
        return barcodes;
    }
}
