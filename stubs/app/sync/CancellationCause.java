// Plain stand-in for a renamed internal of Guava (the placeholder throwable of a future that failed while it was finished); it does no real work beyond letting the project's code run.
package app.sync;

public final class CancellationCause extends Throwable {
    public CancellationCause() {
        super("Failure occurred while trying to finish a future.");
    }

    /** No stack trace: the placeholder is made once and shared. */
    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
