package app.async;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;

import p2.r_2;

public final class TaskRunner {
    public static final Object lock = new Object();
    public static TaskRunner instance;
    public final w1.e_2 handler;

    public TaskRunner(Looper looper) {
        this.handler = new w1.e_2(looper);
    }

    /**
     * The returned task belongs to the same source handed to the runnable, which carries the
     * callable's outcome.
     */
    public static r_2 runAsync(Callable callable) {
        p2.j_2 taskSource = new p2.j_2();
        TaskRunnable runnable = new TaskRunnable(0, callable, taskSource);
        MainThreadExecutor.INSTANCE.execute(runnable);
        return taskSource.a;
    }

    /**
     * Lazily creates one shared handler thread with priority 9 under the lock. It is started
     * before getLooper and never quit.
     */
    public static TaskRunner getInstance() {
        TaskRunner runner;
        synchronized (lock) {
            if (instance == null) {
                HandlerThread handlerThread = new HandlerThread("MLHandler", 9);
                handlerThread.start();
                instance = new TaskRunner(handlerThread.getLooper());
            }
            runner = instance;
        }
        return runner;
    }
}
