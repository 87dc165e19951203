// Plain stand-in for a renamed internal of ML Kit common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.core;

import app.encoding.JsonEncoderConfig;

/** Registers the encoders of the ML Kit log messages in a config; it registers none. */
public class LogEncoders {
    public static final LogEncoders instance = new LogEncoders();

    public void configure(BinaryEncoderConfig config) {
    }

    public void configure(JsonEncoderConfig config) {
    }
}
