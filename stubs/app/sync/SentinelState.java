// Plain stand-in for a renamed internal of Guava (the marker an AbstractFuture's listener list takes once it is done); it does no real work beyond letting the project's code run.
package app.sync;

public final class SentinelState {
    public static final SentinelState TOMBSTONE = new SentinelState();
}
