// Plain stand-in for a renamed internal of Google Play services base (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.task;

import android.os.Bundle;

/** The lifecycle step a fragment has reached and its saved state. */
public class LifecycleFragmentState {
    public int state;
    public Bundle savedState;
}
