// Plain stand-in for a renamed internal of ML Kit barcode scanning (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.dispatch;

/**
 * One registration of a component set: the type it is registered for and the service it provides.
 */
public class ServiceEntry {
    public Class key;
    public Object service;
}
