// Plain stand-in for an internal of ML Kit barcode scanning (a barcode result parcel); it does no real work beyond letting the project's code run.
package com.google.android.gms.internal.mlkit_vision_barcode;

/** A date and time of a calendar event in a barcode. */
public final class zzlu {
    public final int j;
    public final int k;
    public final int l;
    public final int m;
    public final int n;
    public final int o;
    public final boolean p;
    public final String q;

    public zzlu(int year, int month, int day, int hours, int minutes, int seconds, boolean isUtc, String rawValue) {
        this.j = year;
        this.k = month;
        this.l = day;
        this.m = hours;
        this.n = minutes;
        this.o = seconds;
        this.p = isUtc;
        this.q = rawValue;
    }
}
