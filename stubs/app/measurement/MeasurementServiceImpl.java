// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.measurement;

import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzq;

public class MeasurementServiceImpl {
    public MeasurementManager manager;

    public void logEvent(zzaw event, zzq app) {
    }
}
