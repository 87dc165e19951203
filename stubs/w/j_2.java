// Plain stand-in for AndroidX core's TypefaceCompatBaseImpl.StyleExtractor, a private interface there (unreachable from the app); it lets the project's code compile and run, and does no real work.
package w;

/**
 * Reads the style of a font entry: q the weight, r whether it is italic.
 */
public interface j_2 {
    int q(Object entry);

    boolean r(Object entry);
}
