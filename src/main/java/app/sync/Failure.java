package app.sync;

public final class Failure extends Object {
    static {
        // The instance is discarded. Constructing it reads Completion.initFlag, which forces
        // Completion to load.
        new Failure(new CancellationCause());
    }

    public final Throwable cause;

    /**
     * e must be non-null. A null value throws NullPointerException at the getClass() call.
     */
    public Failure(final Throwable e) {
        // reading a static field makes sure Completion is initialized
        boolean z = Completion.initFlag;
        // null check
        e.getClass();
        this.cause = e;
    }
}
