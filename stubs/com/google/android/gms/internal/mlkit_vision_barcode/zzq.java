// Plain stand-in for a renamed internal of ML Kit barcode scanning (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.mlkit_vision_barcode;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * A barcode found by the scanner; k is its raw value.
 */
public class zzq extends AbstractSafeParcelable {
    public String k;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
