// Plain stand-in for a renamed internal of Gson (reflection helpers of its ConstructorConstructor) and of ML Kit common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.core;

import app.reflect.alloc.Supplier;

import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Kind 1 a SortedSet (TreeSet), kind 2 a ConcurrentNavigableMap (ConcurrentSkipListMap), kind 0 a
 * ConcurrentMap (ConcurrentHashMap); the two-int constructor builds the shared ML Kit log helper
 * kept in instance.
 */
public class SharedFactory implements Supplier {
    public static SharedFactory instance;
    public final int kind;

    public SharedFactory(int kind) {
        this.kind = kind;
    }

    public SharedFactory(int kind, int arg) {
        this.kind = kind;
    }

    @Override
    public Object supply() {
        switch (this.kind) {
            case 1:
                return new TreeSet();
            case 2:
                return new ConcurrentSkipListMap();
            default:
                return new ConcurrentHashMap();
        }
    }
}
