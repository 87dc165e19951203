// Plain stand-in for a renamed internal of ML Kit barcode scanning (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.mlkit_vision_barcode;

import android.graphics.Point;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A barcode found by the scanner: j format, k display value, l raw value, m raw bytes, n corner
 * points, o value type, then the parsed payload of that value type (the others stay null).
 */
public class zzmf extends AbstractSafeParcelable {
    public int j;
    public String k;
    public String l;
    public byte[] m;
    public Point[] n;
    public int o;
    public zzly p;
    public zzmb q;
    public zzmc r;
    public zzme s;
    public zzmd t;
    public zzlz u;
    public zzlv v;
    public zzlw w;
    public zzlx x;

    public zzmf(int format, String displayValue, String rawValue, byte[] rawBytes, Point[] cornerPoints, int valueFormat,
            zzly email, zzmb phone, zzmc sms, zzme wifi, zzmd url, zzlz geoPoint, zzlv calendarEvent, zzlw contactInfo,
            zzlx driverLicense) {
        this.j = format;
        this.k = displayValue;
        this.l = rawValue;
        this.m = rawBytes;
        this.n = cornerPoints;
        this.o = valueFormat;
        this.p = email;
        this.q = phone;
        this.r = sms;
        this.s = wifi;
        this.t = url;
        this.u = geoPoint;
        this.v = calendarEvent;
        this.w = contactInfo;
        this.x = driverLicense;
    }

    /** Writes fields 1 to 6; the payload objects stay in this process and are not written. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.j);
        SafeParcelWriter.writeString(dest, 2, this.k, false);
        SafeParcelWriter.writeString(dest, 3, this.l, false);
        SafeParcelWriter.writeByteArray(dest, 4, this.m, false);
        SafeParcelWriter.writeTypedArray(dest, 5, this.n, flags, false);
        SafeParcelWriter.writeInt(dest, 6, this.o);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
