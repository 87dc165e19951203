// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.measurement;

import android.os.Bundle;

public class EventRecorder {
    public MeasurementRuntime runtime;
    public final CampaignTracker campaignTracker = new CampaignTracker();

    public void assertOnWorker() {
    }

    public void logEvent(String origin, String name, Bundle parameters) {
    }

    public void setUserProperty(String origin, String name, Object value, boolean flag, long timestamp) {
    }

    /** Tracks nothing. */
    public static class CampaignTracker {
        public void trackCampaign(Bundle parameters, String origin) {
        }
    }
}
