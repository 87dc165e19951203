// Plain stand-in for a renamed internal of ML Kit common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.core;

import java.util.ArrayList;

public class LanguageListBuilder {
    public final ArrayList<Object> items = new ArrayList<>();

    public void add(String tag) {
        this.items.add(tag);
    }

    public LanguageList build() {
        return new LanguageList(this.items.toArray());
    }
}
