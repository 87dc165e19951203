// Plain stand-in for a renamed internal of ML Kit common (its executor that runs one task at a time); it does no real work beyond letting the project's code run.
package app.concurrent;

import app.async.TaskRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs its tasks one after the other on the delegate. activeThread holds the thread of the running
 * task; each task ends with scheduleNext(), which hands the next one to the delegate.
 */
public final class SerialExecutor implements Executor {
    public final Executor delegate;
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public final AtomicReference<Thread> activeThread = new AtomicReference<>();
    public boolean running;

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable runnable) {
        synchronized (this.queue) {
            this.queue.add(new TaskRunnable(1, this, runnable));
            if (this.running) {
                return;
            }
            this.running = true;
        }
        scheduleNext();
    }

    public void scheduleNext() {
        Runnable next;
        synchronized (this.queue) {
            next = this.queue.poll();
            if (next == null) {
                this.running = false;
                return;
            }
        }
        this.delegate.execute(next);
    }
}
