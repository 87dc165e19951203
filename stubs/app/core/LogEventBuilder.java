// Plain stand-in for a renamed internal of ML Kit common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.core;

import java.util.List;

/** The system part of an ML Kit log event: fields set by callers, nothing computed. */
public class LogEventBuilder {
    public String appId;
    public String appVersion;
    public List languages;
    public Boolean enabled;
    public String sourceName;
    public String configVersion;
    public String sessionId;
    public int flags;
    public boolean jsonFormat;
    public boolean flag;
}
