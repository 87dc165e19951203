/*
 * Holds either a Boolean outcome in value or an exception in error; each constructor leaves the
 * other field null.
 */
package net.jalvovia;

public final class Result {
    public Object value;
    public Exception error;

    public Result(Boolean success) {
        this.value = success;
    }

    public Result(Exception error) {
        this.error = error;
    }
}
