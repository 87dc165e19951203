// Plain stand-in for a renamed internal of Gson (its parser of JSON text into an element tree), as the MDM SDK uses it; it does no real work beyond letting the project's code run: org.json reads the text.
package jsontree;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;

public final class SettingsParser {
    /** The tree of the JSON text; empty text gives JsonNull. Malformed text throws JsonParseException. */
    public JsonElement parse(String json) {
        if (json.trim().isEmpty()) {
            return JsonNull.INSTANCE;
        }
        try {
            return toElement(new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            throw new JsonParseException(e);
        }
    }

    private static JsonElement toElement(Object value) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            JsonObject element = new JsonObject();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                element.members.put(key, toElement(object.get(key)));
            }
            return element;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            JsonArray element = new JsonArray();
            for (int index = 0; index < array.length(); index++) {
                element.items.add(toElement(array.get(index)));
            }
            return element;
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        return new JsonPrimitive(value.toString());
    }
}
