/*
 * Unchecked exception that carries a checked exception as its cause.
 */
package net.jalvovia;

public final class WrappedException extends RuntimeException {
    public WrappedException(Exception cause) {
        super(cause);
    }
}
