// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package l2;

import java.util.Map;

/**
 * Receives the outcome of a measurement network request.
 */
public interface d3_2 {
    void a(String name, int status, Throwable error, byte[] body, Map headers);
}
