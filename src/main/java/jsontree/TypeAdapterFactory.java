/*
 * Factory that produces a TypeAdapter for a given TypeToken within a JsonContext.
 */
package jsontree;

import typeinfo.TypeToken;

public interface TypeAdapterFactory {

	TypeAdapter create(JsonContext context, TypeToken typeToken);

}
