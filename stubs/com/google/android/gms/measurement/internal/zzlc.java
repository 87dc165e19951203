// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;


import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** A user property, stored as given; d() returns whichever value is set. */
public class zzlc extends AbstractSafeParcelable {
    public final int j;
    public final String k;
    public final long l;
    public final Long m;
    public final String n;
    public final String o;
    public final Double p;

    public zzlc(int version, String name, long timestamp, Long longValue, Float floatValue, String stringValue,
            String origin, Double doubleValue) {
        this.j = version;
        this.k = name;
        this.l = timestamp;
        this.m = longValue;
        this.n = stringValue;
        this.o = origin;
        this.p = doubleValue;
    }

    public Object d() {
        if (this.m != null) {
            return this.m;
        }
        if (this.p != null) {
            return this.p;
        }
        return this.n;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
