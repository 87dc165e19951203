// Plain stand-in for a renamed internal of Google Play services measurement (phenotype hermetic overrides) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.measurement;

/** An optional value that holds one value. */
public final class w3_2 extends v3_2 {
    public final Object a;

    public w3_2(Object a) {
        this.a = a;
    }

    @Override
    public final Object a() {
        return this.a;
    }

    @Override
    public final boolean b() {
        return true;
    }
}
