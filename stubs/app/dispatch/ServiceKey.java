// Plain stand-in for a renamed internal of ML Kit barcode scanning (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.dispatch;

/**
 * The key type under which registered services are stored.
 */
public class ServiceKey {
}
