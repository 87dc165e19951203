/*
 * Sends a logging event object through a LoggerClient created once per transport from the Android
 * context: setEnabled encodes the event and passes the bytes to a LogEventRequest that sends them.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import app.clearcut.LogEventRequest;
import app.clearcut.LoggerClient;
import app.core3.MultiTaskHelper;

public final class ClearcutTransport implements LogTransport {
    public static final com.google.android.gms.common.internal.GmsLogger LOGGER = new com.google.android.gms.common.internal.GmsLogger("ClearcutTransport");
    public final LoggerClient clearcutClient;

    public ClearcutTransport(Context context) {
        this.clearcutClient = LoggerClient.create(context);
    }

    @Override // app.core.LogTransport
    public final void setEnabled(MultiTaskHelper mltaMLKitLogging) {
        String valueOf = String.valueOf(mltaMLKitLogging);
        int length = valueOf.length();
        String sb2 = androidx.appcompat.app.c_2.m(new StringBuilder(length + 30), "Logging FirebaseMlSdkLogEvent ", valueOf);
        com.google.android.gms.common.internal.GmsLogger logger = LOGGER;
        if (logger.canLog(3)) {
            logger.d("ClearcutTransport", sb2);
        }
        try {
            new LogEventRequest(this.clearcutClient, mltaMLKitLogging.encodeBytes(1, true)).send();
        } catch (SecurityException e) {
            logger.e("ClearcutTransport", "Exception thrown from the logging side", e);
        }
    }
}
