// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.measurement;

/**
 * One log level of the measurement logger; every method drops the message.
 */
public class LogChannel {
    public void logMessage(String message) {
    }

    public void logArg(Object arg, String message) {
    }

    public void logArgs(Object arg1, Object arg2, String message) {
    }

    public void log(String message) {
    }

    public void logWithValue(Object value, String message) {
    }
}
