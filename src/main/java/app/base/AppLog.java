/*
 * Routes the app's log calls to android.util.Log under one fixed tag, joining the caller's tag,
 * method name and message with hyphens, so ("Foo", "bar()", "done") becomes "Foo-bar()-done". The
 * debug, error and info helpers attach the exception's stack trace only when it is non-null.
 */
package app.base;

import android.util.Log;

public abstract class AppLog {
    private static final String LOG_TAG = "tripapp2016";

    public static void logDebug(String tag, String method, String msg, Exception e) {
        if (e != null) {
            Log.d(LOG_TAG, tag + "-" + method + "-" + msg, e);
        } else {
            Log.d(LOG_TAG, tag + "-" + method + "-" + msg);
        }
    }

    public static void logError(String tag, String method, String msg, Exception e) {
        if (e != null) {
            Log.e(LOG_TAG, tag + "-" + method + "-" + msg, e);
        } else {
            Log.e(LOG_TAG, tag + "-" + method + "-" + msg);
        }
    }

    public static void logInfo(String tag, String method, String msg, Exception e) {
        if (e != null) {
            Log.i(LOG_TAG, tag + "-" + method + "-" + msg, e);
        } else {
            Log.i(LOG_TAG, tag + "-" + method + "-" + msg);
        }
    }

    public static void logWarning(String tag, String method, String msg) {
        Log.w(LOG_TAG, tag + "-" + method + "-" + msg);
    }

    public static void logUploadReply(String tag) {
        // A null tag throws NullPointerException from concat.
        Log.v(LOG_TAG, tag.concat("-uploadImage-Server replied."));
    }
}
