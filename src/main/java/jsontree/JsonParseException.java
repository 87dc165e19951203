/*
 * Concrete unchecked exception for JSON parse failures; each constructor passes its message,
 * cause, or both straight to JsonException.
 */
package jsontree;

public final class JsonParseException extends JsonException {

	public JsonParseException( final Exception cause ) {
		super( cause );
	}

	public JsonParseException( final String msg ) {
		super( msg );
	}

	public JsonParseException( final String msg, final Exception cause ) {
		super( msg, cause );
	}

}
