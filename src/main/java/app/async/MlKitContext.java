package app.async;

import android.content.Context;

import app.core.o1_2;

import java.util.concurrent.atomic.AtomicReference;

public final class MlKitContext {
    public w2.i_2 componentRegistry;
    public static final AtomicReference contextRef = new AtomicReference<>();

    /**
     * Fails its check when no context has been stored yet.
     */
    public static MlKitContext getInstance() {
        MlKitContext context = (MlKitContext) contextRef.get();
        o1_2.j("MlKitContext has not been initialized", context != null);
        return context;
    }

    /**
     * Works only for the instance still held in contextRef, and componentRegistry must be set.
     */
    public final Object get(Class cls) {
        o1_2.j("MlKitContext has been deleted", contextRef.get() == this);
        o1_2.h(this.componentRegistry);
        return this.componentRegistry.a(cls);
    }

    public final Context getApplicationContext() {
        return (Context) get(Context.class);
    }
}
