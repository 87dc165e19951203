/*
 * Detector contract: an availability check that may throw CodedException, detection over a Frame,
 * and release.
 */
package app.barcode;

import app.errors.CodedException;
import app.image.Frame;

import java.util.ArrayList;

public interface Detector {
    boolean isAvailable() throws CodedException;

    void release();

    ArrayList detect(Frame frame);
}
