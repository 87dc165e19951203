// Plain stand-in for a renamed internal of ML Kit's log encoders (the integer encoding of a protobuf field); it does no real work beyond letting the project's code run.
package app.core;

public enum NumberEncoding {
    DEFAULT,
    SIGNED,
    FIXED
}
