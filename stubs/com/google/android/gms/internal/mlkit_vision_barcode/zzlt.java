// Plain stand-in for an internal of ML Kit barcode scanning (a barcode result parcel); it does no real work beyond letting the project's code run.
package com.google.android.gms.internal.mlkit_vision_barcode;

/** An address of a barcode contact: type (0 unknown, 1 work, 2 home) and lines. */
public final class zzlt {
    public final int j;
    public final String[] k;

    public zzlt(int type, String[] addressLines) {
        this.j = type;
        this.k = addressLines;
    }
}
