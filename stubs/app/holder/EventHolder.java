// Plain stand-in for a renamed internal of ML Kit common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.holder;

import app.core.RequestConfig;

/** Holds the built system event and the request config of an ML Kit log event. */
public class EventHolder {
    public Object event;
    public RequestConfig config;
}
