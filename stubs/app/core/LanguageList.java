// Plain stand-in for a renamed internal of ML Kit common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.core;

import java.util.AbstractList;

/** An unmodifiable list of language tags, over the array it is given. */
public class LanguageList extends AbstractList<Object> {
    public final Object[] items;

    public LanguageList(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return this.items[index];
    }

    @Override
    public int size() {
        return this.items.length;
    }
}
