// Plain stand-in for an internal of ML Kit barcode scanning (a barcode result parcel); it does no real work beyond letting the project's code run.
package com.google.android.gms.internal.mlkit_vision_barcode;

/** A phone number of a barcode and its type (0 unknown, 1 work, 2 home, 3 fax, 4 mobile). */
public final class zzmb {
    public final String j;
    public final int k;

    public zzmb(String number, int type) {
        this.j = number;
        this.k = type;
    }
}
