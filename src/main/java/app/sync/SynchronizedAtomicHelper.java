/*
 * Carries out the AtomicHelper operations with plain field writes and the Completion's monitor
 * instead of field updaters. The check and write in each synchronized block are atomic only
 * against other code that also holds that Completion's monitor.
 */
package app.sync;

import app.dispatch.AtomicHelper;

/**
 * {@link AtomicHelper} implementation that synchronizes on the
 * {@link Completion} object for its compare-and-set operations.
 */

public final class SynchronizedAtomicHelper extends AtomicHelper {
    public SynchronizedAtomicHelper() {
        super(0);
    }

    @Override
    public final void setThread(final Waiter waiter, final Thread thread) {
        // Plain assignment; thread and next are volatile in Waiter, so other threads see the write
        // without a lock.
        waiter.thread = thread;
    }

    @Override
    public final void setNext(final Waiter waiter, final Waiter waiter2) {
        waiter.next = waiter2;
    }

    @Override
    public final boolean casWaiters(final Completion completion, final Waiter waiter, final Waiter waiter2) {
        synchronized (completion) {
            if (completion.waiters != waiter) {
                return false;
            }
            completion.waiters = waiter2;
            return true;
        }
    }

    @Override
    public final boolean casState(final Completion completion,
                     final SentinelState expect) {
        // As in FieldUpdaterAtomicHelper, a successful call always leaves the state TOMBSTONE.
        final SentinelState update = SentinelState.TOMBSTONE;
        synchronized (completion) {
            if (completion.state != expect) {
                return false;
            }
            completion.state = update;
            return true;
        }
    }

    @Override
    public final boolean casResult(final Completion completion, final Object obj,
                      final Object obj2) {
        synchronized (completion) {
            if (completion.result != obj) {
                return false;
            }
            completion.result = obj2;
            return true;
        }
    }
}
