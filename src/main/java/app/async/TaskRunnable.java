/*
 * Runnable whose kind field picks one of three jobs for its two untyped fields: kind 0 calls a
 * Callable and completes a TaskCompletionSource, kind 1 runs a task under a SerialExecutor's
 * active-thread bookkeeping, and any other kind, such as the 2 set by the dialog constructor,
 * shows the soft keyboard for a PasswordDialog.
 */
package app.async;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.compat.SuppressedCompat;
import app.concurrent.SerialExecutor;
import app.core.ParcelReader;
import app.dialog.PasswordDialog;
import app.errors.CodedException;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(PasswordDialog dialog, Context context) {
        this.kind = 2;
        this.second = dialog;
        this.first = context;
    }

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object first = this.first;
        Object second = this.second;
        switch (kind) {
            case 0:
                // Runs the callable and hands its result or failure to the task result
                Callable callable = (Callable) first;
                TaskCompletionSource taskResult = (TaskCompletionSource) second;
                Object result;
                try {
                    result = callable.call();
                } catch (CodedException e) {
                    taskResult.setException(e);
                    return;
                } catch (Exception e2) {
                    taskResult.setException(new CodedException(13, "Internal error has occurred when executing ML Kit tasks", e2));
                    return;
                }
                taskResult.setResult(result);
                return;
            case 1:
                // Runs the task on the serial executor, then releases it and schedules the next one
                SerialExecutor serialExecutor = (SerialExecutor) first;
                Runnable runnable = (Runnable) second;
                // getAndSet records this thread as the active one and returns the previous holder;
                // checkState is given the test that no other thread was recorded.
                ParcelReader.checkState(((AtomicReference) serialExecutor.activeThread).getAndSet(Thread.currentThread()) == null);
                try {
                    runnable.run();
                } catch (Throwable th) {
                    // The active slot is still cleared and the next task scheduled, so one
                    // throwing task does not stall the queue; a second throwable from this cleanup
                    // is attached to the original, which is the one rethrown.
                    try {
                        ((AtomicReference) serialExecutor.activeThread).set(null);
                        serialExecutor.scheduleNext();
                    } catch (Throwable th2) {
                        SuppressedCompat.IMPL.addSuppressed(th, th2);
                    }
                    throw th;
                }
                ((AtomicReference) serialExecutor.activeThread).set(null);
                serialExecutor.scheduleNext();
                return;
            default:
                Context context = (Context) first;
                // Both the context and its input-method service must be present, otherwise the
                // keyboard is not requested.
                if (context != null && context.getSystemService("input_method") != null) {
                    ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(((PasswordDialog) second).passwordField, 0);
                    return;
                }
                return;
        }
    }
}
