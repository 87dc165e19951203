// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.measurement;

/**
 * The same logger as MeasurementLogger, under the name app.dispatch2.TaskRunner uses.
 */
public class DiagnosticLog extends MeasurementLogger {
}
