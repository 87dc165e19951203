// Plain stand-in for a renamed internal of ML Kit barcode scanning (the source a detected barcode is read from); it does no real work beyond letting the project's code run.
package app.barcode;

public interface LifecycleTask {
}
