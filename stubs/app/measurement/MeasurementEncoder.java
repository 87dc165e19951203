// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.l2_2;
import com.google.android.gms.measurement.internal.zzaw;

import java.util.HashMap;

public class MeasurementEncoder {
    public void setParamValue(l2_2 param, Object value) {
    }

    public static HashMap toMap(Bundle bundle, boolean flag) {
        return new HashMap();
    }

    public static zzaw toEvent(b_2 event) {
        return null;
    }
}
