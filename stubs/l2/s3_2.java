// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package l2;

/**
 * A component that holds the measurement runtime.
 */
public class s3_2 {
    public Object a;
}
