// Plain stand-in for a renamed internal of ML Kit common (the call that reads a library's version for its usage logger); it does no real work beyond letting the project's code run.
package app.tasks;

import com.google.android.gms.common.internal.LibraryVersion;

import java.util.concurrent.Callable;

/** The version of the library named logSource, as Play services' LibraryVersion reads it. */
public final class LogSourceCallable implements Callable {
    public final String logSource;
    public final int kind;

    public LogSourceCallable(String logSource, int kind) {
        this.logSource = logSource;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return LibraryVersion.getInstance().getVersion(this.logSource);
    }
}
