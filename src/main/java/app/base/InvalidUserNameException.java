package app.base;

import net.jalvovia.ApiException;

/**
 * The server did not resolve the user name to an endpoint or session address.
 */
public final class InvalidUserNameException extends ApiException {
    public InvalidUserNameException(String message) {
        super(message);
    }
}
