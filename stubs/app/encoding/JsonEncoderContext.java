// Plain stand-in for a renamed internal of firebase-encoders-json as copied into ML Kit (outside code that can't be had: the served JsonDataEncoderBuilder keeps these fields private); it lets the project's code compile and run, and does no real work.
package app.encoding;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/** Writes a log request as JSON; every value is written as an empty object. */
public class JsonEncoderContext {
    public final JsonWriter jsonWriter;

    public JsonEncoderContext(Writer writer, Map objectEncoders, Map valueEncoders, Object defaultEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
    }

    public JsonEncoderContext add(Object value) throws IOException {
        this.jsonWriter.beginObject();
        this.jsonWriter.endObject();
        return this;
    }

    public void finish() throws IOException {
        this.jsonWriter.flush();
    }
}
