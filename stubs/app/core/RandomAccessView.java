// Plain stand-in for a renamed internal of Guava (a list view with random access in its map-based multimap); it does no real work beyond letting the project's code run.
package app.core;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessView extends CollectionView implements RandomAccess {
    public RandomAccessView(BackingMultimap multimap, Object key, List list, BackedCollection ancestor) {
        super(multimap, key, list, ancestor);
    }
}
