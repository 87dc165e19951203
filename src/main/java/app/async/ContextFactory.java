/*
 * Component factory that builds an InstanceIdStore from the Context supplied by the Firebase
 * component container; one shared INSTANCE is exposed for registration.
 */
package app.async;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;

import com.google.firebase.components.ComponentFactory;

public final class ContextFactory implements ComponentFactory {
    public static final ContextFactory INSTANCE = new ContextFactory();

    @Override
    public final Object create(ComponentContainer container) {
        return new InstanceIdStore((Context) container.get(Context.class));
    }
}
