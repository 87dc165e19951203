package app.async;

import android.content.Context;

import androidx.appcompat.widget.z2_2;

import app.components.ComponentFactory;

public final class ContextFactory implements ComponentFactory {
    public static final ContextFactory INSTANCE = new ContextFactory();

    @Override
    public final Object create(z2_2 container) {
        return new InstanceIdStore((Context) container.a(Context.class));
    }
}
