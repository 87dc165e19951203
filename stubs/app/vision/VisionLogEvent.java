// Plain stand-in for a renamed internal of ML Kit vision common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.vision;

import app.core.LogEventBuilder;

/** An ML Kit vision log event built from a LogEventBuilder; only the source name is kept. */
public class VisionLogEvent {
    public String sourceName;

    public VisionLogEvent(LogEventBuilder builder) {
        this.sourceName = builder.sourceName;
    }
}
