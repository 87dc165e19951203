// Plain stand-in for a renamed internal of Google Play services measurement (phenotype hermetic overrides) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.measurement;

/** The empty optional value; j is its one instance. */
public final class u3_2 extends v3_2 {
    public static final u3_2 j = new u3_2();

    @Override
    public final Object a() {
        throw new IllegalStateException("no value");
    }

    @Override
    public final boolean b() {
        return false;
    }
}
