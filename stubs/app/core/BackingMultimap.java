// Plain stand-in for a renamed internal of Guava (the map-based multimap behind its collection views); it does no real work beyond letting the project's code run.
package app.core;

import java.util.HashMap;
import java.util.Map;

/** map holds the values of each key; totalSize counts the values of all keys. */
public class BackingMultimap {
    public final Map map = new HashMap();
    public int totalSize;
}
