package net.jalvovia;

/**
 * Checked base exception; subclasses supply the message text.
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }

    // Creates the exception with an explicit null cause.
    public ApiException(String message, int marker) {
        super(message, null);
    }
}
