// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package l2;

/**
 * The measurement feature flags.
 */
public class s2_2 {
    public static final Object R = new Object();
}
