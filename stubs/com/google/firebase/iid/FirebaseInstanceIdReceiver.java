// Plain stand-in for a renamed internal of Firebase Instance ID (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;

/** Handles no message; both handlers report result code 0. */
public class FirebaseInstanceIdReceiver {
    public static int b(Context context, Intent intent) {
        return 0;
    }

    public static int c(Intent intent) {
        return 0;
    }
}
