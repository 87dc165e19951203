// Plain stand-in for an internal of ML Kit barcode scanning (a barcode result parcel); it does no real work beyond letting the project's code run.
package com.google.android.gms.internal.mlkit_vision_barcode;

/** A geo point of a barcode: latitude and longitude. */
public final class zzlz {
    public final double j;
    public final double k;

    public zzlz(double lat, double lng) {
        this.j = lat;
        this.k = lng;
    }
}
