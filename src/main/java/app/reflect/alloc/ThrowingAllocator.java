package app.reflect.alloc;

import app.dispatch.AtomicHelper;

/**
 * Allocator that throws UnsupportedOperationException for any class.
 */
public final class ThrowingAllocator extends AtomicHelper {
    @Override
    public final Object allocate(Class<?> raw) {
        // Never returns; if raw is null, the message reads "Cannot allocate null".
        throw new UnsupportedOperationException("Cannot allocate " + raw);
    }
}
