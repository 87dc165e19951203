// Plain stand-in for a renamed internal of Google Play services basement (its thread factory that names threads); it does no real work beyond letting the project's code run.
package app.concurrent;

import java.util.concurrent.ThreadFactory;

/** Threads named after the factory. */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, this.name);
    }
}
