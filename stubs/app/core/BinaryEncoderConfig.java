// Plain stand-in for a renamed internal of ML Kit common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.core;

import java.util.HashMap;
import java.util.Map;

/** The encoders registered for the binary log format; nothing registers any here. */
public class BinaryEncoderConfig {
    public final Map objectEncoders = new HashMap();
    public final Map valueEncoders = new HashMap();
    public BinaryFallbackEncoder fallbackEncoder = new BinaryFallbackEncoder();
}
