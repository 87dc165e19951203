// Plain stand-in for a renamed internal of ML Kit common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.core;

/** An ML Kit log event built from a LogEventBuilder; only the source name is kept. */
public class LogEvent {
    public String sourceName;

    public LogEvent(LogEventBuilder builder) {
        this.sourceName = builder.sourceName;
    }
}
