// Plain stand-in for a renamed internal of the try-with-resources desugaring (a weak key for a throwable in its suppressed-exception map); it does no real work beyond letting the project's code run.
package app.core;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** Two keys are equal when they refer to the same throwable; the hash is the throwable's identity. */
public final class ThrowableReference extends WeakReference<Throwable> {
    public final int hash;

    public ThrowableReference(Throwable throwable, ReferenceQueue<Throwable> queue) {
        super(throwable, queue);
        if (throwable == null) {
            throw new NullPointerException("The referent cannot be null");
        }
        this.hash = System.identityHashCode(throwable);
    }

    @Override
    public int hashCode() {
        return this.hash;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null || object.getClass() != getClass()) {
            return false;
        }
        if (this == object) {
            return true;
        }
        ThrowableReference other = (ThrowableReference) object;
        return this.hash == other.hash && get() == other.get();
    }
}
