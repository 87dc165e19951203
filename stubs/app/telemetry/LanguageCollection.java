// Plain stand-in for a renamed internal of ML Kit vision common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.telemetry;

import java.util.AbstractList;

/** Base of the unmodifiable language lists. */
public abstract class LanguageCollection extends AbstractList<Object> {
    public static final LanguageIterator EMPTY_ITERATOR = new LanguageIterator();
}
