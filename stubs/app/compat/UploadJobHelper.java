// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.compat;

import app.measurement.JobCallback;

/** The upload job's helper; callback is the job service. */
public class UploadJobHelper {
    public JobCallback callback;
}
