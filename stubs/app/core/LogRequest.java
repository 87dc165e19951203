// Plain stand-in for a renamed internal of ML Kit common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.core;

import app.holder.EventHolder;

/** An ML Kit log request around an EventHolder. */
public class LogRequest {
    public final EventHolder holder;

    public LogRequest(EventHolder holder) {
        this.holder = holder;
    }
}
