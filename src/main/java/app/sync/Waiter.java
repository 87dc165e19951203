package app.sync;

/**
 * Waiter node holding a thread and a link to the next waiter.
 */
public final class Waiter extends Object {
    /**
     * Built through the int constructor, so its thread stays null.
     */
    public static final Waiter NONE = new Waiter(0);

    public volatile Thread thread;
    public volatile Waiter next;

    /**
     * Constructor for the {@link #NONE} sentinel; does not set the current thread.
     */
    public Waiter(int i) {
    }

    public Waiter() {
        // Records the constructing thread. Requires Completion.atomicHelper to be set before any
        // Waiter is created.
        Completion.atomicHelper.setThread(this, Thread.currentThread());
    }
}
