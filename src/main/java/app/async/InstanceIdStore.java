/*
 * Registers a Firebase component for this class that needs MlKitContext and Context and is built
 * by ContextFactory. It also keeps a random per-install ID in shared preferences.
 */
package app.async;

import android.content.Context;

import java.util.UUID;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public final class InstanceIdStore {
    public static final Component component;

    static {
        Component.Builder builder = Component.builder(InstanceIdStore.class);
        builder.add(Dependency.required(MlKitContext.class));
        builder.add(Dependency.required(Context.class));
        builder.factory(ContextFactory.INSTANCE);
        component = builder.build();
    }

    public final Context context;

    public InstanceIdStore(Context context) {
        this.context = context;
    }

    /**
     * synchronized on this instance so two callers cannot both miss the ID and store different
     * UUIDs. The first call stores a random UUID with apply, which writes asynchronously, and
     * later calls return the stored value.
     */
    public final synchronized String getInstanceId() {
        String string = context.getSharedPreferences("com.google.mlkit.internal", Context.MODE_PRIVATE).getString("ml_sdk_instance_id", null);
        if (string != null) {
            return string;
        }
        String uuid = UUID.randomUUID().toString();
        context.getSharedPreferences("com.google.mlkit.internal", Context.MODE_PRIVATE).edit().putString("ml_sdk_instance_id", uuid).apply();
        return uuid;
    }
}
