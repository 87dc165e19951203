// Plain stand-in for a renamed internal of AndroidX concurrent-futures (AbstractResolvableFuture, not on the class path); it lets the project's code compile and run, and does no real work.
package l;

/**
 * A future that is completed from outside. o swaps its value; c wakes its waiters.
 */
public abstract class h_2 {
    public static final AtomicHelper o = new AtomicHelper();

    public static void c(h_2 future) {
    }

    public static class AtomicHelper {
        /** Swaps the future's value when it still is expect; the stand-in never does. */
        public boolean f(h_2 future, Object expect, Object update) {
            return false;
        }
    }
}
