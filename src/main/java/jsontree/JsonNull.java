/*
 * JSON null node shared through INSTANCE. Any two JsonNull objects are equal and hash to the
 * class's hash.
 */
package jsontree;

public final class JsonNull extends JsonElement {

	public static final JsonNull INSTANCE = new JsonNull();

	@Override
	public final boolean equals(Object obj) {
		return this == obj || obj instanceof JsonNull;
	}

	@Override
	public final int hashCode() {
		return JsonNull.class.hashCode();
	}

}
