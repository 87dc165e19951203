// Plain stand-in for a renamed internal of ML Kit common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.core;

import app.core3.MultiTaskHelper;

/** Sends an ML Kit log event; ClearcutTransport implements it. */
public interface LogTransport {
    void setEnabled(MultiTaskHelper event);
}
