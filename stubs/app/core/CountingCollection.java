// Plain stand-in for a renamed internal of Guava (a collection that counts equal elements, a multiset); it does no real work beyond letting the project's code run.
package app.core;

import java.util.Collection;
import java.util.Set;

public interface CountingCollection extends Collection {
    /** Each element once, however often it is counted. */
    Set distinctElements();
}
