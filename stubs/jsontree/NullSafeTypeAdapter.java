// Plain stand-in for a renamed internal of Gson (the type adapter that lets nulls through around another one); it does no real work beyond letting the project's code run.
package jsontree;

import jsonstream.JsonReader;

/** Reads through the adapter it wraps. */
public final class NullSafeTypeAdapter extends TypeAdapter {
    public final TypeAdapter delegate;
    public final int kind;

    public NullSafeTypeAdapter(TypeAdapter delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public Object read(JsonReader reader) {
        return this.delegate.read(reader);
    }
}
