// Plain stand-in for a renamed internal of Guava (the state of its AbstractFuture); it does no real work beyond letting the project's code run.
package app.sync;

import app.dispatch.AtomicHelper;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * The result, the state and the waiting threads of a future, changed only through atomicHelper:
 * field updaters where they can be made, locks on the future otherwise.
 */
public class Completion {
    public static final AtomicHelper atomicHelper;
    /** Whether cancellations record their cause; they do not. */
    public static final boolean initFlag;

    static {
        initFlag = false;
        AtomicHelper helper;
        try {
            helper = new FieldUpdaterAtomicHelper(
                    AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Thread.class, "thread"),
                    AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Waiter.class, "next"),
                    AtomicReferenceFieldUpdater.newUpdater(Completion.class, Waiter.class, "waiters"),
                    AtomicReferenceFieldUpdater.newUpdater(Completion.class, SentinelState.class, "state"),
                    AtomicReferenceFieldUpdater.newUpdater(Completion.class, Object.class, "result"));
        } catch (RuntimeException | Error e) {
            helper = new SynchronizedAtomicHelper();
        }
        atomicHelper = helper;
    }

    public volatile Object result;
    public volatile SentinelState state;
    public volatile Waiter waiters;
}
