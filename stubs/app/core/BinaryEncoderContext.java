// Plain stand-in for a renamed internal of ML Kit common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/** Writes a log request in the binary format; it writes nothing. */
public class BinaryEncoderContext {
    public final OutputStream stream;

    public BinaryEncoderContext(OutputStream stream, Map objectEncoders, Map valueEncoders, BinaryFallbackEncoder fallbackEncoder) {
        this.stream = stream;
    }

    public BinaryEncoderContext add(Object value) throws IOException {
        return this;
    }
}
