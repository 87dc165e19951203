// Plain stand-in for renamed library internals that share this name here: the atomic helper of Guava's AbstractFuture (app.sync), Gson's instance allocator (app.reflect.alloc) and the suppressed-exception strategy of the try-with-resources desugaring (app.core); it does no real work beyond letting the project's code run.
package app.dispatch;

import app.sync.Completion;
import app.sync.SentinelState;
import app.sync.Waiter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

/**
 * Base of the helpers above. Each subclass overrides the members of its own role; the others
 * throw UnsupportedOperationException.
 */
public abstract class AtomicHelper {
    public AtomicHelper() {
    }

    public AtomicHelper(int kind) {
    }

    public void setThread(Waiter waiter, Thread thread) {
        throw new UnsupportedOperationException();
    }

    public void setNext(Waiter waiter, Waiter next) {
        throw new UnsupportedOperationException();
    }

    public boolean casWaiters(Completion completion, Waiter expect, Waiter update) {
        throw new UnsupportedOperationException();
    }

    public boolean casState(Completion completion, SentinelState expect) {
        throw new UnsupportedOperationException();
    }

    public boolean casResult(Completion completion, Object expect, Object update) {
        throw new UnsupportedOperationException();
    }

    /** A new instance of raw made without calling a constructor. */
    public Object allocate(Class<?> raw) throws IllegalAccessException, InvocationTargetException {
        throw new UnsupportedOperationException("Cannot allocate " + raw);
    }

    public void addSuppressed(Throwable throwable, Throwable suppressed) {
        throw new UnsupportedOperationException();
    }

    /** Throws UnsupportedOperationException for an interface or an abstract class. */
    public static void checkInstantiable(Class<?> raw) {
        int modifiers = raw.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: " + raw.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + raw.getName());
        }
    }
}
