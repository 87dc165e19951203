// Plain stand-in for a renamed internal of Gson (reflection helpers of its ConstructorConstructor) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.reflect.alloc;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Type helpers: canonicalize keeps the type as it is, getRawType gives the class behind a type (Object when unknown). */
public class TypeUtils {
    public static Type canonicalize(Type type) {
        return type;
    }

    public static Class getRawType(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return Object[].class;
        }
        return Object.class;
    }
}
