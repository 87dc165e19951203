/*
 * Immutable holder pairing the DetectorViewModel with a ConfigHolder, both set once in the
 * constructor.
 */
package app.barcode;

import app.async.ConfigHolder;

public final class Pipeline {
    public final DetectorViewModel detector;
    public final ConfigHolder settings;

    public Pipeline(DetectorViewModel detectorViewModel, ConfigHolder configHolder) {
        this.detector = detectorViewModel;
        this.settings = configHolder;
    }
}
