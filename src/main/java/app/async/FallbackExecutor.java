package app.async;

import app.tasks.CancelSignal;
import app.tasks.TaskResult;

import java.util.concurrent.Executor;

public final class FallbackExecutor implements Executor {
    public final Executor delegate;
    public final CancelSignal condition;
    public final CancelSignal fallback;
    public final TaskResult errorListener;

    public FallbackExecutor(Executor delegate, CancelSignal condition, CancelSignal fallback, TaskResult errorListener) {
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
            if (condition.isCancelled()) {
                fallback.cancel();
            } else {
                errorListener.setException(e);
            }
            throw e;
        }
    }
}
