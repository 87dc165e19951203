/*
 * Singleton executor that posts each runnable to the handler held by TaskRunner's shared instance
 * instead of running it on the calling thread.
 */
package app.async;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    @Override
    public final void execute(Runnable runnable) {
        TaskRunner.getInstance().handler.post(runnable);
    }
}
