// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.measurement;

/** A message builder; d() returns the message it holds in k. */
public class h2_2 {
    public boolean l;
    public Object k;

    public void f() {
    }

    public void i(l2_2 param) {
    }

    public Object d() {
        return this.k;
    }
}
