// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.measurement;

/**
 * Static helpers of the event evaluator: g turns a numeric result into a result code. a caches the
 * loaded hermetic overrides (an optional value) once they were looked for.
 */
public class m3_2 {
    public static v3_2 a;

    public static int g(Double value) {
        if (value == null || value.isNaN() || value.isInfinite()) {
            return 0;
        }
        return value.intValue();
    }
}
