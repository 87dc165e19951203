// Plain stand-in for a renamed internal of Guava (the view of one key's values in its map-based multimap); it does no real work beyond letting the project's code run.
package app.core;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * The values of key in multimap, kept in delegate. A view made from another view (a sublist) has
 * that view as ancestor and registers and unregisters the key through it.
 */
public class BackedCollection extends AbstractCollection {
    public final BackingMultimap multimap;
    public final Object key;
    public Collection delegate;
    public final BackedCollection ancestor;
    public final Collection ancestorDelegate;

    public BackedCollection(BackingMultimap multimap, Object key, Collection delegate, BackedCollection ancestor) {
        this.multimap = multimap;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
        this.ancestorDelegate = ancestor == null ? null : ancestor.delegate;
    }

    /** Picks up the values the multimap now holds for the key, if this view was emptied. */
    public final void refresh() {
        if (this.ancestor != null) {
            this.ancestor.refresh();
            if (this.ancestor.delegate != this.ancestorDelegate) {
                throw new ConcurrentModificationException();
            }
        } else if (this.delegate.isEmpty()) {
            Collection values = (Collection) this.multimap.map.get(this.key);
            if (values != null) {
                this.delegate = values;
            }
        }
    }

    public final void removeIfEmpty() {
        if (this.ancestor != null) {
            this.ancestor.removeIfEmpty();
        } else if (this.delegate.isEmpty()) {
            this.multimap.map.remove(this.key);
        }
    }

    public final void addToMap() {
        if (this.ancestor != null) {
            this.ancestor.addToMap();
        } else {
            this.multimap.map.put(this.key, this.delegate);
        }
    }

    @Override
    public final int size() {
        refresh();
        return this.delegate.size();
    }

    @Override
    public final boolean add(Object value) {
        refresh();
        boolean wasEmpty = this.delegate.isEmpty();
        boolean changed = this.delegate.add(value);
        if (changed) {
            this.multimap.totalSize++;
            if (wasEmpty) {
                addToMap();
            }
        }
        return changed;
    }

    @Override
    public final Iterator iterator() {
        refresh();
        final Iterator values = this.delegate.iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return values.hasNext();
            }

            @Override
            public Object next() {
                return values.next();
            }

            @Override
            public void remove() {
                values.remove();
                multimap.totalSize--;
                removeIfEmpty();
            }
        };
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        refresh();
        return this.delegate.equals(object);
    }

    @Override
    public int hashCode() {
        refresh();
        return this.delegate.hashCode();
    }

    @Override
    public String toString() {
        refresh();
        return this.delegate.toString();
    }
}
