// Plain stand-in for a renamed internal of ML Kit barcode scanning (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package d4;

/**
 * A detected barcode; a is the source it was read from.
 */
public class a_2 {
    public Object a;
}
