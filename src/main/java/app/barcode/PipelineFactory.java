/*
 * Component factory that assembles a Pipeline from the DetectorViewModel and ConfigHolder the
 * container supplies, so both types must be resolvable there.
 */
package app.barcode;

import com.google.firebase.components.ComponentContainer;
import app.async.ConfigHolder;
import com.google.firebase.components.ComponentFactory;

public final class PipelineFactory implements ComponentFactory {
    public static final PipelineFactory INSTANCE = new PipelineFactory();

    @Override
    public final Object create(ComponentContainer container) {
        return new Pipeline((DetectorViewModel) container.get(DetectorViewModel.class), (ConfigHolder) container.get(ConfigHolder.class));
    }
}
