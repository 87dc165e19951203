// Plain stand-in for a renamed internal of Google Play services measurement (phenotype hermetic overrides) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.measurement;

import androidx.collection.SimpleArrayMap;

/** The parsed overrides: package name to a map of flag name to value. */
public final class k3_2 {
    public final SimpleArrayMap a;

    public k3_2(SimpleArrayMap a) {
        this.a = a;
    }
}
