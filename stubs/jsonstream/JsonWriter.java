// Plain stand-in for a renamed internal of Gson (its JSON stream writer); it does no real work beyond letting the project's code run.
package jsonstream;

import java.io.Writer;

/** The text goes to out; serializeNulls tells whether object members holding null are written. */
public class JsonWriter {
    public final Writer out;
    public boolean serializeNulls;

    public JsonWriter(Writer out) {
        this.out = out;
    }
}
