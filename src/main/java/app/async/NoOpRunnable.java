/*
 * Shared stateless Runnable whose run does nothing; CleanupReference uses it as its cleanup
 * action.
 */
package app.async;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
