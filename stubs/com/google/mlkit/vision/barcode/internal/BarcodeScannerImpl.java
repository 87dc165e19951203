// Plain stand-in for an internal of ML Kit barcode scanning (the barcode scanner client); it does no real work beyond letting the project's code run.
package com.google.mlkit.vision.barcode.internal;

import app.barcode.DetectorRunner;
import app.core2.TaskKey;

import com.google.android.gms.tasks.CancellationTokenSource;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A scanner client over one scanner task: j tells whether it is closed, k is the task, l cancels
 * its pending calls and m is the executor they run on. o are the default options: every format.
 */
public class BarcodeScannerImpl {
    public static final TaskKey o = new TaskKey(0, null);

    public final AtomicBoolean j = new AtomicBoolean(false);
    public final DetectorRunner k;
    public final CancellationTokenSource l = new CancellationTokenSource();
    public final Executor m;
    public final Object logger;

    public BarcodeScannerImpl(DetectorRunner task, Executor executor, Object logger) {
        this.k = task;
        this.m = executor;
        this.logger = logger;
    }

    /** Marks the scanner closed and cancels its pending calls. */
    public void close() {
        this.j.set(true);
        this.l.cancel();
    }
}
