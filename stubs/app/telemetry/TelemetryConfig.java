// Plain stand-in for a renamed internal of ML Kit vision common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.telemetry;

/** The event-specific part of a vision log request: the event's name. */
public enum TelemetryConfig {
    INPUT_IMAGE_CONSTRUCTION
}
