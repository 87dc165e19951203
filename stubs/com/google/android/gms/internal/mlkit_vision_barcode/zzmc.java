// Plain stand-in for an internal of ML Kit barcode scanning (a barcode result parcel); it does no real work beyond letting the project's code run.
package com.google.android.gms.internal.mlkit_vision_barcode;

/** An SMS of a barcode: message and phone number. */
public final class zzmc {
    public final String j;
    public final String k;

    public zzmc(String message, String phoneNumber) {
        this.j = message;
        this.k = phoneNumber;
    }
}
