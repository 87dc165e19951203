// Plain stand-in for an internal of ML Kit barcode scanning (a barcode result parcel); it does no real work beyond letting the project's code run.
package com.google.android.gms.internal.mlkit_vision_barcode;

/** A URL bookmark of a barcode: title and URL. */
public final class zzmd {
    public final String j;
    public final String k;

    public zzmd(String title, String url) {
        this.j = title;
        this.k = url;
    }
}
