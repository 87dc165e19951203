// Plain stand-in for a renamed internal of Gson (its map that keeps insertion order); it does no real work beyond letting the project's code run.
package app.reflect.alloc;

import java.util.LinkedHashMap;

public class OrderedMap<K, V> extends LinkedHashMap<K, V> {
}
