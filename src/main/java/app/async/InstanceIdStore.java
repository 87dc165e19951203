package app.async;

import android.content.Context;

import java.util.UUID;

import w2.a_2;
import w2.b_2;
import w2.l_2;

/**
 * The component depends on MlKitContext and Context, and ContextFactory builds it.
 */
public final class InstanceIdStore {
    public static final b_2 component;

    static {
        a_2 builder = b_2.a(InstanceIdStore.class);
        builder.a(l_2.a(MlKitContext.class));
        builder.a(l_2.a(Context.class));
        builder.f = ContextFactory.INSTANCE;
        component = builder.b();
    }

    public final Context context;

    public InstanceIdStore(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls cannot store two different ids. Once stored, the
     * id is reused for good.
     */
    public final synchronized String getInstanceId() {
        String string = context.getSharedPreferences("com.google.mlkit.internal", 0).getString("ml_sdk_instance_id", null);
        if (string != null) {
            return string;
        }
        String uuid = UUID.randomUUID().toString();
        context.getSharedPreferences("com.google.mlkit.internal", 0).edit().putString("ml_sdk_instance_id", uuid).apply();
        return uuid;
    }
}
