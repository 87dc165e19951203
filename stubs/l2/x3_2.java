// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package l2;

/**
 * The measurement worker thread.
 */
public class x3_2 {
    /** Checks that the caller runs on the worker; the stand-in checks nothing. */
    public void k() {
    }
}
