// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** A conditional user property, stored as given. */
public class zzac extends AbstractSafeParcelable {
    public final String j;
    public final String k;
    public final zzlc l;
    public final long m;
    public final boolean n;
    public final String o;
    public final zzaw p;
    public final long q;
    public final zzaw r;
    public final long s;
    public final zzaw t;

    public zzac(String appId, String origin, zzlc property, long creationTime, boolean active, String triggerEventName,
            zzaw timedOutEvent, long triggerTimeout, zzaw triggeredEvent, long timeToLive, zzaw expiredEvent) {
        this.j = appId;
        this.k = origin;
        this.l = property;
        this.m = creationTime;
        this.n = active;
        this.o = triggerEventName;
        this.p = timedOutEvent;
        this.q = triggerTimeout;
        this.r = triggeredEvent;
        this.s = timeToLive;
        this.t = expiredEvent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
