/*
 * Abstract base of the JSON tree nodes. toString serializes any node through JsonWriters into a
 * string, with nulls written out.
 */
package jsontree;

import serialization.JsonWriters;
import jsonstream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

public abstract class JsonElement {

	@Override
	public final String toString() {
		try {
			final StringWriter writer = new StringWriter();
			final JsonWriter jsonWriter = new JsonWriter( writer );
			// Without this, object members holding JSON null would be left out of the text.
			jsonWriter.serializeNulls = true;
			JsonWriters.write( this, jsonWriter );
			return writer.toString();
		} catch ( final IOException exc ) {
			// A StringWriter does no real I/O, so an IOException is treated as impossible and
			// reported unchecked.
			throw new AssertionError( exc );
		}
	}

}
