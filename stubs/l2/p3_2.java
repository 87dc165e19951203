// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package l2;

/**
 * A measurement component passed on as a parcel source.
 */
public class p3_2 {
}
