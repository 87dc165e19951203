// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.measurement;

/** A numeric evaluator value. */
public class g_2 implements n_2 {
    public final Double value;

    public g_2(Double value) {
        this.value = value;
    }

    @Override
    public Double b() {
        return this.value;
    }
}
