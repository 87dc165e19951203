// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.measurement;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzlc;
import com.google.android.gms.measurement.internal.zzq;

public class MeasurementManager {
    public MeasurementDatabase database;
    public MeasurementEncoder encoder;
    public ConfigStore configStore;
    public final MeasurementLogger logger = new MeasurementLogger();

    public static void checkInitialized(Object component) {
    }

    public void checkStarted() {
    }

    public MeasurementLogger getLogger() {
        return this.logger;
    }

    public void setConditionalProperty(zzac property, zzq app) {
    }

    public void clearConditionalProperty(zzac property, zzq app) {
    }

    public void setUserProperty(zzlc property, zzq app) {
    }

    public void clearUserProperty(zzlc property, zzq app) {
    }

    public void logEventForApp(zzaw event, String appId) {
    }
}
