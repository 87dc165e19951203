// Plain stand-in for a renamed internal of ML Kit vision common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.vision;

import java.util.HashMap;
import java.util.Map;

/** The encoders registered for the binary vision log format; nothing registers any here. */
public class VisionBinaryEncoderConfig {
    public final Map objectEncoders = new HashMap();
    public final Map valueEncoders = new HashMap();
    public VisionBinaryFallbackEncoder fallbackEncoder = new VisionBinaryFallbackEncoder();
}
