/*
 * Lazily creates a single TaskRunner whose Handler runs on a background HandlerThread named
 * "MLHandler". runAsync wraps a Callable in a TaskRunnable bound to a TaskCompletionSource,
 * submits it to MainThreadExecutor and returns that source's Task.
 */
package app.async;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;

import com.google.android.gms.tasks.Task;

public final class TaskRunner {
    public static final Object lock = new Object();
    public static TaskRunner instance;
    public final android.os.Handler handler;

    public TaskRunner(Looper looper) {
        this.handler = new android.os.Handler(looper);
    }

    /**
     * Does not touch the singleton's handler; the returned Task is the one owned by taskSource,
     * which is handed to the TaskRunnable.
     */
    public static Task runAsync(Callable callable) {
        com.google.android.gms.tasks.TaskCompletionSource taskSource = new com.google.android.gms.tasks.TaskCompletionSource();
        TaskRunnable runnable = new TaskRunnable(0, callable, taskSource);
        MainThreadExecutor.INSTANCE.execute(runnable);
        return taskSource.getTask();
    }

    public static TaskRunner getInstance() {
        TaskRunner runner;
        synchronized (lock) {
            if (instance == null) {
                // Holding lock ensures only one thread and runner are ever created. The thread is
                // started before getLooper because a HandlerThread that is not running returns no
                // looper.
                HandlerThread handlerThread = new HandlerThread("MLHandler", 9);
                handlerThread.start();
                instance = new TaskRunner(handlerThread.getLooper());
            }
            runner = instance;
        }
        return runner;
    }
}
