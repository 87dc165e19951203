// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

/** An event: name, timestamp and parameters, stored as given. */
public class b_2 {
    public String a;
    public long b;
    public Map c;

    public b_2(String name, long timestamp, Map parameters) {
        this.a = name;
        this.b = timestamp;
        this.c = parameters;
    }

    @Override
    public b_2 clone() {
        return new b_2(this.a, this.b, this.c == null ? null : new HashMap(this.c));
    }
}
