/*
 * Records suppressed throwables in a side table instead of on the throwable itself. The table is a
 * ConcurrentHashMap from ThrowableReference keys to Vector lists, and a reference queue is drained
 * to purge entries before each insert. Concurrent adds for one throwable therefore land in a
 * single synchronized list.
 */
package app.core;

import app.core3.MultiTaskHelper;
import app.dispatch.AtomicHelper;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class WeakSuppressionStrategy extends AtomicHelper {
    public final MultiTaskHelper suppressedCache = new MultiTaskHelper(14);

    @Override // app.dispatch.AtomicHelper
    public final void addSuppressed(Throwable th, Throwable th2) {
        if (th2 == th) {
            throw new IllegalArgumentException("Self suppression is not allowed.", th2);
        }
        MultiTaskHelper multiTaskHelper = this.suppressedCache;
        // Drop entries whose throwables have been garbage collected.
        while (true) {
            Reference poll = ((ReferenceQueue) multiTaskHelper.secondary).poll();
            if (poll == null) {
                break;
            } else {
                ((ConcurrentHashMap) multiTaskHelper.primary).remove(poll);
            }
        }
        // The lookup key gets a null queue; only the key actually stored receives the queue that
        // the purge loop polls.
        ThrowableReference lookupKey = new ThrowableReference(th, null);
        List list = (List) ((ConcurrentHashMap) multiTaskHelper.primary).get(lookupKey);
        if (list == null) {
            list = new Vector(2);
            // If another thread stored a list for this throwable first, putIfAbsent returns it and
            // that list is used, so no added throwable is lost.
            List list2 = (List) ((ConcurrentHashMap) multiTaskHelper.primary).putIfAbsent(new ThrowableReference(th, (ReferenceQueue) multiTaskHelper.secondary), list);
            if (list2 != null) {
                list = list2;
            }
        }
        list.add(th2);
    }
}
