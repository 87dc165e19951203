// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.measurement;

public class FeatureFlags {
    public static final FeatureFlags REFERRER_CAMPAIGNS = new FeatureFlags();
}
