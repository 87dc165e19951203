package app.barcode;

import androidx.appcompat.widget.z2_2;
import app.async.MlKitContext;
import app.components.ComponentFactory;

public final class EntryFactory implements ComponentFactory {
    public static final EntryFactory INSTANCE = new EntryFactory();

    /**
     * Each call builds a new DetectorViewModel around the container's MlKitContext.
     */
    @Override
    public final Object create(z2_2 container) {
        return new DetectorViewModel((MlKitContext) container.a(MlKitContext.class));
    }
}
