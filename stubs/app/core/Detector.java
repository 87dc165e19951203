// Plain stand-in for a renamed internal of ML Kit barcode scanning (the base of the bundled barcode scanner, a binder stub there); it does no real work beyond letting the project's code run.
package app.core;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mlkit_vision_barcode.zzna;

import java.util.List;

/**
 * A barcode scanner: initialize() before the first detect, release() when done. detect reads the
 * image wrapped in frame, as metadata describes it, and returns what it found.
 */
public abstract class Detector {
    public abstract List detect(IObjectWrapper frame, zzna metadata);

    public abstract void release();

    public abstract void initialize();
}
