// Plain stand-in for a renamed internal of ML Kit common (the call that reads the ML Kit instance id for its usage logger); it does no real work beyond letting the project's code run.
package app.tasks;

import app.async.InstanceIdStore;

import java.util.concurrent.Callable;

/** The instance id kept in the store. */
public final class InstanceIdCallable implements Callable {
    public final InstanceIdStore store;
    public final int kind;

    public InstanceIdCallable(InstanceIdStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return this.store.getInstanceId();
    }
}
