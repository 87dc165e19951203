/*
 * ApiException with the fixed message "sessionend" and no cause.
 */
package net.jalvovia;

public final class SessionEndException extends ApiException {
    public SessionEndException() {
        super("sessionend");
    }
}
