// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package l2;

/**
 * The measurement runtime that holds the shared components. The static checks do nothing.
 */
public class y3_2 {
    public String b;
    public Config g;
    public m3_2 h;
    public b3_2 i;
    public x3_2 j;

    /** Whether the runtime runs as a service; the stand-in never does. */
    public boolean g() {
        return false;
    }

    public static void i(Object component) {
    }

    public static void k(Object component) {
    }

    /** The measurement configuration; every flag reads as 0. */
    public static class Config {
        public long q(String appId, Object flag) {
            return 0L;
        }
    }
}
