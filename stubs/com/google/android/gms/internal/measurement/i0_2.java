// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.measurement;

/** An event evaluator; it applies to no event. */
public class i0_2 {
    public androidx.appcompat.app.d_2 c;

    public boolean b(b_2 event) throws w0_2 {
        return false;
    }
}
