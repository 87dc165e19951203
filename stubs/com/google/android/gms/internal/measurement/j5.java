// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.measurement;

/** Wraps an evaluator state (androidx.appcompat.app.d_2) as the argument of evaluator callbacks. */
public class j5 {
    public final Object state;

    public j5(Object state) {
        this.state = state;
    }
}
