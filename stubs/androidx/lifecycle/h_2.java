// Plain stand-in for a renamed internal of ML Kit common (its lazily filled instance map); it does no real work beyond letting the project's code run.
package androidx.lifecycle;

import java.util.HashMap;

/**
 * One instance per key: i(key) returns the instance made for that key, and makes it with h(key)
 * on the first call.
 */
public abstract class h_2 {
    public final int kind;
    public final HashMap map = new HashMap();

    public h_2(int kind) {
        this.kind = kind;
    }

    public abstract Object h(Object key);

    public final Object i(Object key) {
        synchronized (this.map) {
            if (this.map.containsKey(key)) {
                return this.map.get(key);
            }
            Object instance = h(key);
            this.map.put(key, instance);
            return instance;
        }
    }
}
