/*
 * Carries out the AtomicHelper operations on Waiter and Completion fields through five
 * AtomicReferenceFieldUpdater instances, one per field, passed in by the caller. setThread and
 * setNext use lazySet, an ordered store that other threads may see later than a volatile write.
 * The three compare-and-set methods loop around compareAndSet and compare by reference.
 */
package app.sync;

import app.dispatch.AtomicHelper;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * {@link AtomicHelper} implementation based on {@link
 * AtomicReferenceFieldUpdater}.
 */

public final class FieldUpdaterAtomicHelper extends AtomicHelper {
    public final AtomicReferenceFieldUpdater<Waiter, Waiter> nextUpdater;
    public final AtomicReferenceFieldUpdater<Waiter, Thread> threadUpdater;
    public final AtomicReferenceFieldUpdater<Completion, Waiter> waitersUpdater;
    public final AtomicReferenceFieldUpdater<Completion, SentinelState> stateUpdater;
    public final AtomicReferenceFieldUpdater<Completion, Object> resultUpdater;

    public FieldUpdaterAtomicHelper(
            final AtomicReferenceFieldUpdater<Waiter, Thread> threadUpdater,
            final AtomicReferenceFieldUpdater<Waiter, Waiter> nextUpdater,
            final AtomicReferenceFieldUpdater<Completion, Waiter> waitersUpdater,
            final AtomicReferenceFieldUpdater<Completion, SentinelState> stateUpdater,
            final AtomicReferenceFieldUpdater<Completion, Object> resultUpdater) {
        super(0);
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.stateUpdater = stateUpdater;
        this.resultUpdater = resultUpdater;
    }

    @Override
    public final void setNext(final Waiter waiter, final Waiter waiter2) {
        this.nextUpdater.lazySet(waiter, waiter2);
    }

    @Override
    public final void setThread(final Waiter waiter, final Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final boolean casWaiters(final Completion completion, final Waiter waiter, final Waiter waiter2) {
        // Retries while the field still holds waiter and returns false only once it holds
        // something else, so a true result means this call installed waiter2.
        do {
            if (this.waitersUpdater.compareAndSet(completion, waiter, waiter2)) {
                return true;
            }
        } while (this.waitersUpdater.get(completion) == waiter);
        return false;
    }

    @Override
    public final boolean casState(final Completion completion,
            final SentinelState expect) {
        // The new state is always TOMBSTONE and callers pick only the expected value, so the only
        // change this makes is from expect to TOMBSTONE.
        final SentinelState update = SentinelState.TOMBSTONE;
        do {
            if (this.stateUpdater.compareAndSet(completion, expect,
                    update)) {
                return true;
            }
        } while (this.stateUpdater.get(completion) == expect);
        return false;
    }

    @Override
    public final boolean casResult(final Completion completion, final Object obj,
            final Object obj2) {

        // Same retry rule as casWaiters: expecting null after another thread has stored a result
        // returns false without writing.
        do {
            if (this.resultUpdater.compareAndSet(completion, obj,
                    obj2)) {
                return true;
            }
        } while (this.resultUpdater.get(completion) == obj);
        return false;
    }
}
