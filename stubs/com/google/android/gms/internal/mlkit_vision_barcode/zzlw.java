// Plain stand-in for an internal of ML Kit barcode scanning (a barcode result parcel); it does no real work beyond letting the project's code run.
package com.google.android.gms.internal.mlkit_vision_barcode;

/** The contact of a barcode: name, organization, title, phones, e-mails, URLs, addresses. */
public final class zzlw {
    public final zzma j;
    public final String k;
    public final String l;
    public final zzmb[] m;
    public final zzly[] n;
    public final String[] o;
    public final zzlt[] p;

    public zzlw(zzma name, String organization, String title, zzmb[] phones, zzly[] emails, String[] urls, zzlt[] addresses) {
        this.j = name;
        this.k = organization;
        this.l = title;
        this.m = phones;
        this.n = emails;
        this.o = urls;
        this.p = addresses;
    }
}
