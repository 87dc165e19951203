/*
 * Exposes one key's values in a BackingMultimap as a List whose writes go straight to the backing
 * list and keep the multimap's totalSize in step. Each operation first calls refresh. An add to an
 * empty list calls addToMap and a remove goes through removeIfEmpty, so the key's map entry
 * follows whether its list has elements.
 */
package app.core;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class CollectionView extends BackedCollection implements List {
    public final BackingMultimap root;

    public CollectionView(BackingMultimap multimap, Object obj, List list, BackedCollection ancestor) {
        super(multimap, obj, list, ancestor);
        this.root = multimap;
    }

    @Override // java.util.List
    public final void add(int i, Object obj) {
        refresh();
        // Emptiness is sampled before the insert because addToMap is needed only when this add
        // turns an empty list non-empty.
        boolean isEmpty = this.delegate.isEmpty();
        ((List) this.delegate).add(i, obj);
        this.root.totalSize++;
        if (isEmpty) {
            addToMap();
        }
    }

    @Override // java.util.List
    public final boolean addAll(int i, Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int size = size();
        boolean addAll = ((List) this.delegate).addAll(i, collection);
        if (addAll) {
            // The change is measured from list sizes, so totalSize grows by what the list actually
            // took in: a list of 2 that ends at 5 adds 3.
            int size2 = this.delegate.size() - size;
            this.root.totalSize += size2;
            if (size == 0) {
                addToMap();
            }
            return true;
        }
        return addAll;
    }

    @Override // java.util.List
    public final Object get(int i) {
        refresh();
        return ((List) this.delegate).get(i);
    }

    @Override // java.util.List
    public final int indexOf(Object obj) {
        refresh();
        return ((List) this.delegate).indexOf(obj);
    }

    @Override // java.util.List
    public final int lastIndexOf(Object obj) {
        refresh();
        return ((List) this.delegate).lastIndexOf(obj);
    }

    @Override // java.util.List
    public final ListIterator listIterator() {
        refresh();
        return new BackedListIterator(this);
    }

    @Override // java.util.List
    public final Object remove(int i) {
        refresh();
        Object remove = ((List) this.delegate).remove(i);
        this.root.totalSize--;
        removeIfEmpty();
        return remove;
    }

    @Override // java.util.List
    public final Object set(int i, Object obj) {
        refresh();
        // set replaces in place, so totalSize and map membership stay unchanged.
        return ((List) this.delegate).set(i, obj);
    }

    @Override // java.util.List
    public final List subList(int i, int i2) {
        refresh();
        List list = (List) this.delegate;
        List subList = list.subList(i, i2);
        BackedCollection ancestor = this.ancestor;
        // A top-level view becomes its sublists' ancestor and a sublist passes on its own, so
        // every nested sublist points at the topmost view.
        if (ancestor == null) {
            ancestor = this;
        }
        BackingMultimap multimap = this.root;
        multimap.getClass();
        return subList instanceof RandomAccess ? new RandomAccessView(multimap, this.key, subList, ancestor) : new CollectionView(multimap, this.key, subList, ancestor);
    }

    @Override // java.util.List
    public final ListIterator listIterator(int i) {
        refresh();
        return new BackedListIterator(this, i);
    }
}
