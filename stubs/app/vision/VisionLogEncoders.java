// Plain stand-in for a renamed internal of ML Kit vision common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.vision;

import app.encoding.JsonEncoderConfig;

/** Registers the encoders of the ML Kit vision log messages in a config; it registers none. */
public class VisionLogEncoders {
    public static final VisionLogEncoders instance = new VisionLogEncoders();

    public void configure(VisionBinaryEncoderConfig config) {
    }

    public void configure(JsonEncoderConfig config) {
    }
}
