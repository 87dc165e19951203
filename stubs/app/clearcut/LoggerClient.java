// Plain stand-in for a renamed internal of Google Play services clearcut (its logger client); it does no real work beyond letting the project's code run: nothing is sent to Google.
package app.clearcut;

import android.content.Context;

/** The client that log events are sent with. */
public final class LoggerClient {
    public final Context context;

    public LoggerClient(Context context) {
        this.context = context;
    }

    public static LoggerClient create(Context context) {
        return new LoggerClient(context);
    }
}
