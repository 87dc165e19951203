// Plain stand-in for a renamed internal of ML Kit vision common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.vision;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/** Writes a vision log request in the binary format; it writes nothing. */
public class VisionBinaryEncoderContext {
    public final OutputStream stream;

    public VisionBinaryEncoderContext(OutputStream stream, Map objectEncoders, Map valueEncoders, VisionBinaryFallbackEncoder fallbackEncoder) {
        this.stream = stream;
    }

    public VisionBinaryEncoderContext add(Object value) throws IOException {
        return this;
    }
}
