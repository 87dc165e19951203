// Plain stand-in for a renamed internal of Google Play services measurement (phenotype hermetic overrides) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.measurement;

/** An optional value: b() tells whether one is present, a() returns it. */
public abstract class v3_2 {
    public abstract Object a();

    public abstract boolean b();
}
