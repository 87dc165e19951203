/*
 * Wraps another executor so that a submission the delegate rejects with a RuntimeException is
 * reported before the exception is rethrown to the caller. The cancellation token picks the route:
 * if cancellation was already requested, the separate token source is cancelled; otherwise the
 * failure is set on the task completion source, so anything waiting on that task sees the
 * rejection.
 */
package app.async;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public final class FallbackExecutor implements Executor {
    public final Executor delegate;
    public final CancellationToken condition;
    public final CancellationTokenSource fallback;
    public final TaskCompletionSource errorListener;

    public FallbackExecutor(Executor delegate, CancellationToken condition, CancellationTokenSource fallback, TaskCompletionSource errorListener) {
        this.delegate = delegate;
        this.condition = condition;
        this.fallback = fallback;
        this.errorListener = errorListener;
    }

    @Override
    public final void execute(Runnable runnable) {
        Executor delegate = this.delegate;
        try {
            delegate.execute(runnable);
        } catch (RuntimeException e) {
            if (condition.isCancellationRequested()) {
                fallback.cancel();
            } else {
                errorListener.setException(e);
            }
            throw e;
        }
    }
}
