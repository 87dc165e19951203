// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;


import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** An event: name, parameters, origin and time, stored as given. */
public class zzaw extends AbstractSafeParcelable {
    public final String j;
    public final zzau k;
    public final String l;
    public final long m;

    public zzaw(String name, zzau parameters, String origin, long time) {
        this.j = name;
        this.k = parameters;
        this.l = origin;
        this.m = time;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
