/*
 * JSON array node backed by an ArrayList. Equality, hashing and iteration all delegate to that
 * list, so two arrays are equal when they hold equal elements in the same order.
 */
package jsontree;

import java.util.ArrayList;
import java.util.Iterator;

public final class JsonArray extends JsonElement implements Iterable<JsonElement> {

	/**
	 * Public and mutable; changing it after the array is used as a hash key changes its hashCode.
	 */
	public final ArrayList<JsonElement> items;

	public JsonArray() {
		items = new ArrayList<>();
	}

	@Override
	public final boolean equals(Object obj) {
		return obj == this || obj instanceof JsonArray && ((JsonArray) obj).items.equals(items);
	}

	@Override
	public final int hashCode() {
		return items.hashCode();
	}

	@Override
	public final Iterator<JsonElement> iterator() {
		return items.iterator();
	}

}
