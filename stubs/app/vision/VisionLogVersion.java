// Plain stand-in for a renamed internal of ML Kit vision common (Google Play services) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.vision;

/** Version constant of the ML Kit vision log format. */
public class VisionLogVersion {
    public static int value = 1;
}
