/*
 * Immutable holder pairing a Runnable with the Executor meant to run it; it has no behavior of its
 * own.
 */
package app.async;

import java.util.concurrent.Executor;

public final class ExecutorRunnable {
    public final Executor executor;
    public final Runnable runnable;

    public ExecutorRunnable(Executor executor, Runnable runnable) {
        this.executor = executor;
        this.runnable = runnable;
    }
}
