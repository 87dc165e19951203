/*
 * JSON object node whose members are kept in an OrderedMap keyed by member name. Equality and
 * hashing delegate to that map.
 */
package jsontree;

import app.reflect.alloc.OrderedMap;

public final class JsonObject extends JsonElement {

	public final OrderedMap<String, JsonElement> members;

	public JsonObject() {
		members = new OrderedMap<>();
	}

	@Override
	public final boolean equals(Object obj) {
		return obj == this || obj instanceof JsonObject && ((JsonObject) obj).members.equals(members);
	}

	@Override
	public final int hashCode() {
		return members.hashCode();
	}

}
