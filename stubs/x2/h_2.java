// Plain stand-in for a renamed internal of AndroidX concurrent-futures (a resolvable future, not on the class path); it lets the project's code compile and run, and does no real work.
package x2;

/**
 * A future that is completed from outside.
 */
public class h_2 extends l.h_2 {
}
