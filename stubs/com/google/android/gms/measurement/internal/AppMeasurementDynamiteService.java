// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.measurement.internal;

import app.measurement.MeasurementRuntime;

/** The measurement service; a holds its runtime. */
public class AppMeasurementDynamiteService {
    public MeasurementRuntime a;
}
