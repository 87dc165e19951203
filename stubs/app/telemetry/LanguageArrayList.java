// Plain stand-in for a renamed internal of ML Kit vision common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.telemetry;

/** An unmodifiable list of the first count items of the array it is given. */
public class LanguageArrayList extends LanguageCollection {
    public static final LanguageArrayList EMPTY = new LanguageArrayList(0, new Object[0]);
    public final int count;
    public final Object[] items;

    public LanguageArrayList(int count, Object[] items) {
        this.count = count;
        this.items = items;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= this.count) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        return this.items[index];
    }

    @Override
    public int size() {
        return this.count;
    }
}
