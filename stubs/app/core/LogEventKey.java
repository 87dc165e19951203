// Plain stand-in for a renamed internal of ML Kit common (the name of a usage-log event); it does no real work beyond letting the project's code run.
package app.core;

/** Identifies an event in the logger's last-sent times. */
public final class LogEventKey {
}
