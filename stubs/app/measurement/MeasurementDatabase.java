// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.measurement;

import android.database.sqlite.SQLiteDatabase;

public class MeasurementDatabase {
    public MeasurementRuntime runtime;
    public MeasurementManager manager;

    public void checkOnWorkerThread() {
    }

    public void checkInitialized() {
    }

    public SQLiteDatabase getWritableDatabase() {
        return null;
    }
}
