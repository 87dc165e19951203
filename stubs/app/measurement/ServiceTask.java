// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.measurement;

import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.measurement.internal.zzq;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stores what it is given; run() does nothing.
 */
public class ServiceTask implements Runnable {
    public final ServiceConnector connector;
    public final AtomicReference result;
    public final n0_2 receiver;
    public final String origin;
    public final String name;
    public final zzq app;
    public final boolean flag;

    public ServiceTask(ServiceConnector connector, AtomicReference result, String origin, String name, zzq app, boolean flag) {
        this.connector = connector;
        this.result = result;
        this.receiver = null;
        this.origin = origin;
        this.name = name;
        this.app = app;
        this.flag = flag;
    }

    public ServiceTask(ServiceConnector connector, String origin, String name, zzq app, boolean flag, n0_2 receiver) {
        this.connector = connector;
        this.result = null;
        this.receiver = receiver;
        this.origin = origin;
        this.name = name;
        this.app = app;
        this.flag = flag;
    }

    @Override
    public void run() {
    }
}
