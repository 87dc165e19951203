// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.measurement;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
    public final Map eventConfigs = new HashMap();
    public final Cache evaluators = new Cache();

    /** Holds nothing. */
    public static class Cache {
        public Object lookup(String key) {
            return null;
        }
    }
}
