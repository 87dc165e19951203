/*
 * Checked exception for crypto failures, built from a message alone or from a message with a
 * SecurityException cause.
 */
package app.dispatch2;

import java.util.Locale;

public final class CryptoException extends Exception {

    // Functions ------------------------

    public CryptoException (String message, SecurityException cause) {
        super(message, cause);
    }

    public CryptoException (String parcel) {
        super(parcel);
        if (parcel != null)
            parcel.toLowerCase(Locale.US);
    }
}
