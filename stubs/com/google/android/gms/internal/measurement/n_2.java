// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.measurement;

/** A value produced by an event evaluator callback; b() gives it as a number. */
public interface n_2 {
    Double b();
}
