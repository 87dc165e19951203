// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;


import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Event parameters; d() returns a copy of the bundle. */
public class zzau extends AbstractSafeParcelable {
    public final Bundle j;

    public zzau(Bundle bundle) {
        this.j = bundle;
    }

    public Bundle d() {
        return this.j == null ? new Bundle() : new Bundle(this.j);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
