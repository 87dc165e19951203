// Plain stand-in for a renamed internal of Guava (the list iterator of a list view in its map-based multimap); it does no real work beyond letting the project's code run.
package app.core;

import java.util.List;
import java.util.ListIterator;

/** Iterates the view's list; adding and removing keep the multimap's count and key in step. */
public final class BackedListIterator implements ListIterator {
    public final CollectionView view;
    public final ListIterator delegate;

    public BackedListIterator(CollectionView view) {
        this.view = view;
        this.delegate = ((List) view.delegate).listIterator();
    }

    public BackedListIterator(CollectionView view, int index) {
        this.view = view;
        this.delegate = ((List) view.delegate).listIterator(index);
    }

    @Override
    public boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public Object next() {
        return this.delegate.next();
    }

    @Override
    public boolean hasPrevious() {
        return this.delegate.hasPrevious();
    }

    @Override
    public Object previous() {
        return this.delegate.previous();
    }

    @Override
    public int nextIndex() {
        return this.delegate.nextIndex();
    }

    @Override
    public int previousIndex() {
        return this.delegate.previousIndex();
    }

    @Override
    public void remove() {
        this.delegate.remove();
        this.view.root.totalSize--;
        this.view.removeIfEmpty();
    }

    @Override
    public void set(Object value) {
        this.delegate.set(value);
    }

    @Override
    public void add(Object value) {
        boolean wasEmpty = this.view.isEmpty();
        this.delegate.add(value);
        this.view.root.totalSize++;
        if (wasEmpty) {
            this.view.addToMap();
        }
    }
}
