// Plain stand-in for a renamed internal of Google Play services measurement (phenotype hermetic overrides) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.measurement;

import android.os.UserManager;

/** Holds the UserManager; the stand-in never sets it. */
public class h3_2 {
    public static UserManager a;
}
