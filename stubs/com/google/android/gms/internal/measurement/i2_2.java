// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.measurement;

/** A message that encodes to no bytes. */
public class i2_2 {
    public static h2_2 p() {
        h2_2 builder = new h2_2();
        builder.k = new i2_2();
        return builder;
    }

    public static void B(long value, i2_2 message) {
    }

    public byte[] b() {
        return new byte[0];
    }
}
