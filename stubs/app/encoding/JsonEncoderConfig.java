// Plain stand-in for a renamed internal of firebase-encoders-json as copied into ML Kit (outside code that can't be had: the served JsonDataEncoderBuilder keeps these fields private); it lets the project's code compile and run, and does no real work.
package app.encoding;

import java.util.HashMap;
import java.util.Map;

/** The encoders registered for the JSON log format; nothing registers any here. */
public class JsonEncoderConfig {
    public final Map objectEncoders = new HashMap();
    public final Map valueEncoders = new HashMap();
    public Object defaultEncoder;
    public boolean ignoreNullValues;
}
