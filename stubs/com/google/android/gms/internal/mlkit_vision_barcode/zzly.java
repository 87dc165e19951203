// Plain stand-in for an internal of ML Kit barcode scanning (a barcode result parcel); it does no real work beyond letting the project's code run.
package com.google.android.gms.internal.mlkit_vision_barcode;

/** An e-mail of a barcode: type (0 unknown, 1 work, 2 home), address, subject, body. */
public final class zzly {
    public final int j;
    public final String k;
    public final String l;
    public final String m;

    public zzly(int type, String address, String subject, String body) {
        this.j = type;
        this.k = address;
        this.l = subject;
        this.m = body;
    }
}
