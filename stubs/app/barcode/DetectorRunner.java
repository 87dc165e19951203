// Plain stand-in for a renamed internal of ML Kit barcode scanning (the scanner task that holds a detector); it does no real work beyond letting the project's code run.
package app.barcode;

import app.async.MlKitContext;
import app.async.TaskRunnable;
import app.core2.TaskKey;
import app.errors.CodedException;
import app.image.Frame;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Runs the detector for one set of options: c() runs a call on the executor once the detector is
 * open, run(frame) scans one frame.
 */
public final class DetectorRunner {
    public final MlKitContext context;
    public final TaskKey options;
    public final Detector detector;
    public boolean loaded;

    public DetectorRunner(MlKitContext context, TaskKey options, Detector detector) {
        this.context = context;
        this.options = options;
        this.detector = detector;
    }

    /**
     * The returned task ends with the call's result; it fails with the CodedException of an
     * unavailable detector or of the call, and is cancelled with the token.
     */
    public final Task c(Executor executor, final Callable callable, CancellationToken token) {
        TaskCompletionSource source = new TaskCompletionSource(token);
        executor.execute(new TaskRunnable(0, new Callable() {
            @Override
            public Object call() throws Exception {
                load();
                return callable.call();
            }
        }, source));
        return source.getTask();
    }

    public final synchronized void load() throws CodedException {
        if (!this.loaded) {
            this.loaded = this.detector.isAvailable();
        }
    }

    public final synchronized List run(Frame frame) {
        return this.detector.detect(frame);
    }
}
