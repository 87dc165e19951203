// Plain stand-in for an internal of the MDM SDK (its singleton file logger); it does no real work beyond letting the project's code run.
package logging;

import android.content.Context;

/** The one logger of the SDK, made once the SDK has a context. */
public final class FileLogger {
    public static FileLogger instance;
    public final Context context;

    public FileLogger(Context context) {
        this.context = context;
    }
}
