// Plain stand-in for a renamed internal of Gson (reflection helpers of its ConstructorConstructor) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.reflect;

import java.lang.reflect.Type;

/** A type and its raw class, as set by whoever builds it. */
public class TypeRef {
    public Type type;
    public Class rawType;
}
