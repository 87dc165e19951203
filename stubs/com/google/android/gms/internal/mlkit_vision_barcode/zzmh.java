// Plain stand-in for an internal of ML Kit barcode scanning (a barcode result parcel); it does no real work beyond letting the project's code run.
package com.google.android.gms.internal.mlkit_vision_barcode;

/** The options of a barcode scanner: the ML Kit format bits to look for (0 all). */
public final class zzmh {
    public final int j;

    public zzmh(int formats) {
        this.j = formats;
    }
}
