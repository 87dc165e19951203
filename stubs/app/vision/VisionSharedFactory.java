// Plain stand-in for a renamed internal of Gson (reflection helpers of its ConstructorConstructor) and of ML Kit vision common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.vision;

import app.reflect.alloc.Supplier;

import java.util.LinkedHashSet;
import java.util.TreeMap;

/**
 * Kind 1 a Set (LinkedHashSet), kind 0 a SortedMap (TreeMap); instance holds the shared ML Kit
 * vision log helper.
 */
public class VisionSharedFactory implements Supplier {
    public static VisionSharedFactory instance;
    public final int kind;

    public VisionSharedFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object supply() {
        return this.kind == 1 ? new LinkedHashSet() : new TreeMap();
    }
}
