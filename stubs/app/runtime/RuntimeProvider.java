// Plain stand-in for a renamed internal of ML Kit common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.runtime;

/** Hands out the one shared RuntimeHandle. */
public class RuntimeProvider {
    private static final RuntimeHandle INSTANCE = new RuntimeHandle();

    public static RuntimeHandle get() {
        return INSTANCE;
    }
}
