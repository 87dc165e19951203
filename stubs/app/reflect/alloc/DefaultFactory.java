// Plain stand-in for a renamed internal of Gson (reflection helpers of its ConstructorConstructor) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.reflect.alloc;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** Default instance of a collection type: kind 1 any other Collection (ArrayList), kind 0 a Map with String keys (LinkedHashMap). */
public class DefaultFactory implements Supplier {
    public final int kind;

    public DefaultFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object supply() {
        return this.kind == 1 ? new ArrayList() : new LinkedHashMap();
    }
}
