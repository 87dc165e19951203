// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzq;

public interface MeasurementService {
    String getAppInstanceId(zzq app) throws RemoteException;

    void setDefaultEventParameters(Bundle parameters, zzq app) throws RemoteException;
}
