/*
 * Restores and saves a registry's state bundle for an owner whose lifecycle comes from g(). a must
 * run once, while that lifecycle is still INITIALIZED and before any save. It attaches observers
 * and pulls out the nested bundle stored under the registry key. b writes the restored values back
 * under that same key, so a later restore can read them again.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import iteration.IterableMap;
import iteration.MapIterator;

import java.util.Map;

public final class c_2 {

    public final d_2 a;
    public final b_2 b;

    public c_2(d_2 a) {
        this.a = a;
        this.b = new b_2();
    }

    public final void a(Bundle savedState) {
        d_2 owner = this.a;
        LifecycleRegistry lifecycle = owner.g();
        // Restoring after the lifecycle has left INITIALIZED throws, so the call has to happen
        // during the owner's creation.
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during "
                    + "owner's initialization stage");
        }
        lifecycle.addObserver(new Recreator(owner));
        b_2 registry = b;
        // Flag c makes restoring one-shot: a second call throws.
        if (registry.c) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // A null bundle, as on a first launch, leaves registry.b unchanged.
        if (savedState != null) {
            registry.b = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.addObserver(new SavedStateRegistry$1(registry));
        registry.c = true;
    }

    public final void b(Bundle outBundle) {
        b_2 registry = b;
        Bundle components = new Bundle();
        Bundle restored = registry.b;
        if (restored != null) {
            // Restored entries are copied first, so values that no provider supplies again still
            // survive the save.
            components.putAll(restored);
        }
        IterableMap providers = registry.a;
        MapIterator iterator = new MapIterator(providers);
        providers.iterators.put(iterator, Boolean.FALSE);
        if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            androidx.appcompat.app.c_2.t(entry.getValue());
            throw null;
        }
        // This is the key a reads back, so the output bundle can be fed into a later restore.
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }
}
