// Plain stand-in for a renamed internal of Google Play services measurement (phenotype hermetic overrides) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.measurement;

/** A supplier of a value; a() returns it. */
public interface x3_2 {
    Object a();
}
