// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package l2;

/**
 * The measurement logger with one channel per log level.
 */
public class b3_2 {
    public z2_2 f = new z2_2();
    public z2_2 g = new z2_2();
    public z2_2 h = new z2_2();
    public z2_2 i = new z2_2();
    public z2_2 j = new z2_2();
    public z2_2 k = new z2_2();
    public z2_2 l = new z2_2();
    public z2_2 m = new z2_2();
    public z2_2 n = new z2_2();

    /** The log tag. */
    public String w() {
        return "FA";
    }
}
