// Plain stand-in for a renamed internal of Google Play services base (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.task;

/** The support-library variant of LifecycleFragmentState; TaskRunner only null-checks it. */
public class SupportLifecycleState {
}
