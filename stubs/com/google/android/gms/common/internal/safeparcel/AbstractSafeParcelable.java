// Plain stand-in for a renamed internal of Google Play services base (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
