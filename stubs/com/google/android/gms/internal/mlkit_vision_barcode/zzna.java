// Plain stand-in for an internal of ML Kit barcode scanning (a barcode result parcel); it does no real work beyond letting the project's code run.
package com.google.android.gms.internal.mlkit_vision_barcode;

/** The metadata of an image handed to the barcode scanner: format (-1 Bitmap, 17 NV21, 35 YUV_420_888, 842094169 YV12), width, height, rotation in quarter turns, timestamp. */
public final class zzna {
    public final int j;
    public final int k;
    public final int l;
    public final int m;
    public final long n;

    public zzna(int format, int width, int height, int rotation, long timestamp) {
        this.j = format;
        this.k = width;
        this.l = height;
        this.m = rotation;
        this.n = timestamp;
    }
}
