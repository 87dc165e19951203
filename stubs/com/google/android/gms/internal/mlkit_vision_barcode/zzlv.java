// Plain stand-in for an internal of ML Kit barcode scanning (a barcode result parcel); it does no real work beyond letting the project's code run.
package com.google.android.gms.internal.mlkit_vision_barcode;

/** A calendar event of a barcode: summary, description, location, organizer, status, start, end. */
public final class zzlv {
    public final String j;
    public final String k;
    public final String l;
    public final String m;
    public final String n;
    public final zzlu o;
    public final zzlu p;

    public zzlv(String summary, String description, String location, String organizer, String status, zzlu start, zzlu end) {
        this.j = summary;
        this.k = description;
        this.l = location;
        this.m = organizer;
        this.n = status;
        this.o = start;
        this.p = end;
    }
}
