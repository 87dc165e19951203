// Plain stand-in for a renamed internal of ML Kit vision common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.telemetry;

import app.async.InstanceIdStore;
import app.core.LogTransport;

/** The vision logger's state, as TaskRunner reads it; fields are set by whoever builds it. */
public class TelemetryCollector {
    public static LanguageArrayList instance;
    public String appId;
    public String appVersion;
    public String logSource;
    public com.google.android.gms.tasks.Task configTask;
    public com.google.android.gms.tasks.Task sessionTask;
    public InstanceIdStore taskRunner;
    public LogTransport transport;
    /** The time each event (a TelemetryConfig) was last logged, in elapsed-realtime ms. */
    public final java.util.HashMap h = new java.util.HashMap();
}
