// Plain stand-in for an internal of ML Kit barcode scanning (a barcode result parcel); it does no real work beyond letting the project's code run.
package com.google.android.gms.internal.mlkit_vision_barcode;

/** A Wi-Fi network of a barcode: encryption type (1 open, 2 WPA, 3 WEP), SSID, password. */
public final class zzme {
    public final int j;
    public final String k;
    public final String l;

    public zzme(int encryptionType, String ssid, String password) {
        this.j = encryptionType;
        this.k = ssid;
        this.l = password;
    }
}
