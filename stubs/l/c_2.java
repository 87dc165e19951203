// Plain stand-in for a renamed internal of AndroidX concurrent-futures (AbstractResolvableFuture.Failure, not on the class path); it lets the project's code compile and run, and does no real work.
package l;

/**
 * The value of a future that failed: a is the exception.
 */
public final class c_2 {
    public final Throwable a;

    public c_2(Throwable a) {
        this.a = a;
    }
}
