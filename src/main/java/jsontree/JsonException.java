/*
 * Abstract unchecked base for JSON errors, with constructors taking a message, a message and a
 * cause, or only a cause.
 */
package jsontree;

public abstract class JsonException extends RuntimeException {

	public JsonException( final String msg ) {
		super( msg );
	}

	public JsonException( final String msg, final Exception cause ) {
		super( msg, cause );
	}

	public JsonException( final Exception cause ) {
		super( cause );
	}

}
