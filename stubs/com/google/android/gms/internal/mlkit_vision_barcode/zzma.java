// Plain stand-in for an internal of ML Kit barcode scanning (a barcode result parcel); it does no real work beyond letting the project's code run.
package com.google.android.gms.internal.mlkit_vision_barcode;

/** A person name of a barcode contact. */
public final class zzma {
    public final String j;
    public final String k;
    public final String l;
    public final String m;
    public final String n;
    public final String o;
    public final String p;

    public zzma(String formattedName, String pronunciation, String prefix, String first, String middle, String last, String suffix) {
        this.j = formattedName;
        this.k = pronunciation;
        this.l = prefix;
        this.m = first;
        this.n = middle;
        this.o = last;
        this.p = suffix;
    }
}
