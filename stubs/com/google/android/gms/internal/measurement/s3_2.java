// Plain stand-in for a renamed internal of Google Play services measurement (phenotype hermetic overrides) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.measurement;

/** A flag registry; f is its shared value, which the stand-in never sets. */
public class s3_2 {
    public static Object f;
}
