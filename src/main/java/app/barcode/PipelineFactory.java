package app.barcode;

import androidx.appcompat.widget.z2_2;
import app.async.ConfigHolder;
import app.components.ComponentFactory;

public final class PipelineFactory implements ComponentFactory {
    public static final PipelineFactory INSTANCE = new PipelineFactory();

    @Override
    public final Object create(z2_2 container) {
        // Each call builds a new Pipeline; the casts throw if the container returns other types.
        return new Pipeline((DetectorViewModel) container.a(DetectorViewModel.class), (ConfigHolder) container.a(ConfigHolder.class));
    }
}
