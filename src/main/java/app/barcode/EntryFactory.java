/*
 * Component factory that builds a DetectorViewModel from the container's MlKitContext; INSTANCE is
 * a single stateless shared instance.
 */
package app.barcode;

import com.google.firebase.components.ComponentContainer;
import app.async.MlKitContext;
import com.google.firebase.components.ComponentFactory;

public final class EntryFactory implements ComponentFactory {
    public static final EntryFactory INSTANCE = new EntryFactory();

    @Override
    public final Object create(ComponentContainer container) {
        return new DetectorViewModel((MlKitContext) container.get(MlKitContext.class));
    }
}
