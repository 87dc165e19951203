// Plain stand-in for a renamed internal of ML Kit common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.runtime;

/** The runtime a MultiTaskHelper of kind 0 keeps next to its TaskContext. */
public class RuntimeHandle {
}
