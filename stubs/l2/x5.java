// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package l2;

import java.util.Map;

/**
 * The measurement component that handles the outcome of an upload; the stand-in ignores it.
 */
public class x5 {
    public void l(String name, int status, Throwable error, byte[] body, Map headers) {
    }
}
