// Plain stand-in for a renamed internal of ML Kit barcode scanning (the client of the older Play services barcode detector); it does no real work beyond letting the project's code run: like FallbackDetector it runs the bundled BarcodeScanner in this process.
package app.legacy;

import android.content.Context;

import app.barcode.Detector;
import app.barcode.FallbackDetector;
import app.core2.TaskKey;
import app.image.Frame;

import java.util.ArrayList;

public final class LegacyDetector implements Detector {
    public final FallbackDetector delegate;

    public LegacyDetector(Context context, TaskKey options) {
        this.delegate = new FallbackDetector(context, options);
    }

    @Override
    public final boolean isAvailable() {
        return this.delegate.isAvailable();
    }

    @Override
    public final void release() {
        this.delegate.release();
    }

    @Override
    public final ArrayList detect(Frame frame) {
        return this.delegate.detect(frame);
    }
}
