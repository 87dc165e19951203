// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

/** The app's identity for the measurement service; keeps only the first two values. */
public class zzq extends AbstractSafeParcelable {
    public final String j;
    public final String k;

    public zzq(String appId, String string3, String string4, String string5, long long6, long long7, String string8,
            boolean flag9, boolean flag10, long long11, String string12, long long13, long long14, int int15,
            boolean flag16, boolean flag18, String string19, Boolean boolean21, long long22, List list23,
            String string24, String string25, String string26, String string27) {
        this.j = appId;
        this.k = string3;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
