// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.measurement;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.n0_2;

public class MeasurementUtils {
    public MeasurementRuntime runtime;

    /** Returns the value unchanged. */
    public Object normalizeParamValue(Object value, String name) {
        return value;
    }

    public void putParam(Bundle bundle, String name, Object value) {
    }

    public void deliverString(String value, n0_2 receiver) {
    }

    public Bundle parseQueryParams(Uri uri) {
        return null;
    }
}
