// Plain stand-in for a renamed internal of ML Kit vision common (the call that scans one input image); it does no real work beyond letting the project's code run.
package l2;

import app.image.Frame;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;

import java.util.concurrent.Callable;

/** Scans the image with the scanner's task and returns the barcodes found. */
public final class c4_2 implements Callable {
    public final BarcodeScannerImpl scanner;
    public final Frame image;

    public c4_2(BarcodeScannerImpl scanner, Frame image) {
        this.scanner = scanner;
        this.image = image;
    }

    @Override
    public final Object call() {
        return this.scanner.k.run(this.image);
    }
}
