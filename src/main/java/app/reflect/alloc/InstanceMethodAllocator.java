/*
 * Creates an object for a requested class by running the inherited checkInstantiable on it, then
 * calling the stored Method on the stored target with the class as the only argument. Exceptions
 * thrown by the method arrive wrapped in InvocationTargetException.
 */
package app.reflect.alloc;

import app.dispatch.AtomicHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class InstanceMethodAllocator extends AtomicHelper {
    public final Method method;
    public final Object target;

    public    InstanceMethodAllocator(Method m, Object t) {
        this.method = m;
        this.target = t;
    }

    @Override
    public final Object allocate(Class<?> raw) throws IllegalAccessException, InvocationTargetException {
        checkInstantiable(raw);
        return method.invoke(target, raw);
    }
}
