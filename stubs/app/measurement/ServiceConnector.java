// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.measurement;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.measurement.internal.zzq;

/**
 * The client side of the measurement service connection; it never connects.
 */
public class ServiceConnector {
    public MeasurementRuntime runtime;
    public MeasurementService service;

    public void checkOnWorker() {
    }

    public void checkInitialized() {
    }

    public zzq buildAppInfo(boolean flag) {
        return null;
    }

    public void runOrQueue(Runnable task) {
    }

    public void sendToService(MeasurementService service, AbstractSafeParcelable data, zzq app) {
    }

    public void markServiceUsed() {
    }

    public void notifyIdentityUpdated() {
    }
}
