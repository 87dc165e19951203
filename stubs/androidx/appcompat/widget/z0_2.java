// Plain stand-in for a renamed internal callback of AndroidX appcompat (unreachable under this name); it lets the project's code compile and run, and does no real work.
package androidx.appcompat.widget;

/**
 * A callback without arguments.
 */
public interface z0_2 {
    void m();
}
