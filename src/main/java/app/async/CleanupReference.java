/*
 * Phantom reference that ties a CleanableResource to a Set and is enqueued on the given queue once
 * the resource becomes phantom reachable; its cleanup is always the no-op runnable, whatever is
 * passed in.
 */
package app.async;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanupReference extends PhantomReference {
    public final Set referents;
    public final Runnable cleanup;

    public CleanupReference(CleanableResource reference, ReferenceQueue referenceQueue, Set set) {
        super(reference, referenceQueue);
        Runnable runnable = NoOpRunnable.INSTANCE;
        this.referents = set;
        this.cleanup = runnable;
    }

}
