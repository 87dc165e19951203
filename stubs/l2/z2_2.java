// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package l2;

/**
 * One log level of the measurement logger; every method drops the message.
 */
public class z2_2 {
    public void a(String message) {
    }

    public void b(Object arg, String message) {
    }

    public void c(Object arg1, Object arg2, String message) {
    }

    public void d(String message, Object arg1, Object arg2, Object arg3) {
    }
}
