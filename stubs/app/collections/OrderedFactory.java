// Plain stand-in for a renamed internal of Gson (reflection helpers of its ConstructorConstructor) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.collections;

import app.reflect.alloc.Supplier;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;

/** Default instance of a collection type: kind 1 a Queue (ArrayDeque), kind 0 a Map with non-String keys (LinkedHashMap). */
public class OrderedFactory implements Supplier {
    public final int kind;

    public OrderedFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object supply() {
        return this.kind == 1 ? new ArrayDeque() : new LinkedHashMap();
    }
}
