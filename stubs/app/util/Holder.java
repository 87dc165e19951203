// Plain stand-in for a renamed internal of ML Kit barcode scanning (a shared instance the bundled scanner checks before it builds its results); it does no real work beyond letting the project's code run.
package app.util;

/** The one shared instance; it is always set. */
public final class Holder {
    public static final Holder instance = new Holder();
}
