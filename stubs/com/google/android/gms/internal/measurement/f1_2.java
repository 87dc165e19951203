// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.measurement;

/** Activity lifecycle callbacks; d holds the recorder. */
public class f1_2 {
    public Object d;
}
