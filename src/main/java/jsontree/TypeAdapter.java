/*
 * Abstract reader that turns the next value from a JsonReader into an object. nullSafe wraps this
 * adapter in a NullSafeTypeAdapter built with the value 2.
 */
package jsontree;

import jsonstream.JsonReader;

public abstract class TypeAdapter {

	public final NullSafeTypeAdapter nullSafe() {
		return new NullSafeTypeAdapter( this, 2 );
	}

	public abstract Object read(JsonReader reader);

}
