/*
 * JSON scalar node that wraps a non-null Boolean, Number or String. getAsNumber reads a String
 * through LazyNumber, and getAsString renders any of the three as text. Integral numbers are
 * compared by long value and other numbers by double value, with NaN equal to NaN; everything else
 * uses plain value equality. hashCode follows the same split so that equal values hash alike.
 */
package jsontree;

import app.reflect.alloc.LazyNumber;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

public final class JsonPrimitive extends JsonElement {

	/**
	 * Only BigInteger, Long, Integer, Short and Byte count as integral. For example, Integer 5
	 * gives true, while Double 5.0, Float values and any other Number give false.
	 */
	public static boolean isIntegral(JsonPrimitive primitive) {
		final Serializable value = primitive.value;
		if ( value instanceof Number ) {
			final Number number = (Number) value;
			return number instanceof BigInteger || number instanceof Long || number instanceof Integer
				|| number instanceof Short || number instanceof Byte;
		}
		return false;
	}

	public final Serializable value;

	public JsonPrimitive(Boolean bool) {
		value = Objects.requireNonNull( bool );
	}

	public JsonPrimitive(Number number) {
		value = Objects.requireNonNull( number );
	}

	public JsonPrimitive(String string) {
		value = Objects.requireNonNull( string );
	}

	public final Number getAsNumber() {
		// A Boolean value fails the cast and throws ClassCastException.
		return value instanceof String ? new LazyNumber( (String) value ) : (Number) value;
	}

	public final String getAsString() {
		if ( value instanceof Number ) {
			// A stored Number is returned unchanged by getAsNumber, so this is simply its own
			// toString.
			return getAsNumber().toString();
		} else if ( value instanceof Boolean ) {
			return ( (Boolean) value ).toString();
		} else {
			return (String) value;
		}
	}

	@Override
	public final boolean equals(Object obj) {
		if ( this == obj ) {
			return true;
		}
		// The class must match exactly, so instances of any other type are never equal to this
		// one.
		if ( obj == null || obj.getClass() != JsonPrimitive.class ) {
			return false;
		}
		final JsonPrimitive other = (JsonPrimitive) obj;
		if ( value == null ) {
			return other.value == null;
		}
		if ( isIntegral( this ) && isIntegral( other ) ) {
			// Example: Integer 5 and Long 5L both reduce to the long 5 and compare equal.
			return getAsNumber().longValue() == other.getAsNumber().longValue();
		}
		// Example: Integer 5 and Double 5.0 are not both integral, so both become 5.0 and compare
		// equal. Likewise -0.0 == 0.0 holds.
		if ( value instanceof Number && other.value instanceof Number ) {
			final double value1 = getAsNumber().doubleValue();
			final double value2 = other.getAsNumber().doubleValue();
			return value1 == value2 || Double.isNaN( value1 ) && Double.isNaN( value2 );
		}
		// Strings and booleans compare by their own equals, so the string "5" never equals the
		// number 5.
		return value.equals( other.value );
	}

	@Override
	public final int hashCode() {
		if ( value == null ) {
			return 31;
		}
		// Integral values hash by the double bits of their long, so 5, 5L and 5.0 hash alike.
		if ( isIntegral( this ) ) {
			// Example: Integer 5 becomes 5L, then 5.0, then its bits, which are the same bits the
			// branch below computes for Double 5.0.
			final long value = Double.doubleToLongBits( (double) getAsNumber().longValue() );
			return (int) ( value ^ ( value >>> 32 ) );
		}
		if ( this.value instanceof Number ) {
			// Non-integral numbers hash by their double bits, like Double.hashCode, with -0.0 taken as 0.0.
			final long value = Double.doubleToLongBits( getAsNumber().doubleValue() + 0.0 );
			return (int) ( value ^ ( value >>> 32 ) );
		}
		// Strings and booleans use their own hashCode.
		return value.hashCode();
	}

}
