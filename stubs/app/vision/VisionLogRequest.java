// Plain stand-in for a renamed internal of ML Kit vision common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.vision;

/** An ML Kit vision log request around its holder (event in d, config in e). */
public class VisionLogRequest {
    public final Object holder;

    public VisionLogRequest(Object holder) {
        this.holder = holder;
    }
}
