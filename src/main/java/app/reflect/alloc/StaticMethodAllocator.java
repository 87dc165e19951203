/*
 * Creates an object by running the inherited checkInstantiable on the requested class, then
 * invoking the stored Method with that class and the stored int element. The target passed is
 * null, so the method must be static.
 */
package app.reflect.alloc;

import app.dispatch.AtomicHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class StaticMethodAllocator extends AtomicHelper {
    public final Method method;
    public final int element;

    public    StaticMethodAllocator(int element, Method m) {
        this.method = m;
        this.element = element;
    }

    @Override
    public final Object allocate(Class<?> raw) throws IllegalAccessException, InvocationTargetException {
        checkInstantiable(raw);
        return method.invoke(null, raw, this.element);
    }
}
