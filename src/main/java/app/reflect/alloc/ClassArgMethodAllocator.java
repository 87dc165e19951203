package app.reflect.alloc;

import app.dispatch.AtomicHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Allocates an instance by invoking a static method with the class and Object.class.
 */
public final class ClassArgMethodAllocator extends AtomicHelper {
    public final Method method;

    public    ClassArgMethodAllocator(Method m) {
        this.method = m;
    }

    /**
     *
     * @param raw the raw class of the object
     * @return the object returned by the invoked method
     * @throws IllegalAccessException if this Method object is enforcing Java language access control and the underlying method is inaccessible.
     * @throws InvocationTargetException if the underlying method throws an exception.
     */
    @Override
    public final Object allocate(Class<?> raw) throws IllegalAccessException, InvocationTargetException {
        // The check runs first, so if it throws, the method is never invoked.
        checkInstantiable(raw);
        // A null receiver requires a static method; Object.class goes in as the second argument on
        // every call.
        return method.invoke(null, raw, Object.class);
    }
}
