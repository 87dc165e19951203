// Plain stand-in for a renamed internal of ML Kit barcode scanning (its library name for the usage logger); it does no real work beyond letting the project's code run.
package e4;

public final class a_2 {
    /** The name the barcode scanner logs under. */
    public static String b() {
        return "barcode-scanning";
    }
}
