/*
 * One registered instance lives in a static AtomicReference. getInstance guards with
 * ParcelReader.checkState when none is set, and get does the same when this instance is no longer
 * the registered one, before delegating lookups to componentRegistry.
 */
package app.async;

import android.content.Context;

import app.core.ParcelReader;

import java.util.concurrent.atomic.AtomicReference;

public final class MlKitContext {
    public com.google.firebase.components.ComponentRuntime componentRegistry;
    public static final AtomicReference contextRef = new AtomicReference<>();

    public static MlKitContext getInstance() {
        MlKitContext context = (MlKitContext) contextRef.get();
        ParcelReader.checkState("MlKitContext has not been initialized", context != null);
        return context;
    }

    public final Object get(Class cls) {
        ParcelReader.checkState("MlKitContext has been deleted", contextRef.get() == this);
        ParcelReader.checkNotNull(this.componentRegistry);
        return this.componentRegistry.get(cls);
    }

    public final Context getApplicationContext() {
        return (Context) get(Context.class);
    }
}
