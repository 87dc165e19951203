// Plain stand-in for a renamed internal of Gson (its writer of JSON element trees); it does no real work beyond letting the project's code run.
package serialization;

import jsonstream.JsonWriter;
import jsontree.JsonArray;
import jsontree.JsonElement;
import jsontree.JsonNull;
import jsontree.JsonObject;
import jsontree.JsonPrimitive;

import org.json.JSONObject;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/**
 * Writes a JSON tree recursively as compact text straight to the writer's underlying Writer,
 * unlike Gson, which goes through JsonWriter's own methods and so honours its indent and
 * HTML-escaping settings.
 */
public final class JsonWriters {
    /** Writes the element as compact JSON text. */
    public static void write(JsonElement element, JsonWriter writer) throws IOException {
        Writer out = writer.out;
        if (element == null || element instanceof JsonNull) {
            out.write("null");
        } else if (element instanceof JsonPrimitive) {
            Object value = ((JsonPrimitive) element).value;
            out.write(value instanceof String ? JSONObject.quote((String) value) : ((JsonPrimitive) element).getAsString());
        } else if (element instanceof JsonArray) {
            out.write('[');
            boolean first = true;
            for (JsonElement item : (JsonArray) element) {
                if (!first) {
                    out.write(',');
                }
                first = false;
                write(item, writer);
            }
            out.write(']');
        } else {
            out.write('{');
            boolean first = true;
            for (Map.Entry<String, JsonElement> member : ((JsonObject) element).members.entrySet()) {
                boolean isNull = member.getValue() == null || member.getValue() instanceof JsonNull;
                if (isNull && !writer.serializeNulls) {
                    continue;
                }
                if (!first) {
                    out.write(',');
                }
                first = false;
                out.write(JSONObject.quote(member.getKey()));
                out.write(':');
                write(member.getValue(), writer);
            }
            out.write('}');
        }
    }
}
