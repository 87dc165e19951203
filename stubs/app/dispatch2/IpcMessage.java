// Plain stand-in for a renamed internal of Google Play services cloud messaging (a request of its messenger IPC client); it does no real work beyond letting the project's code run.
package app.dispatch2;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

/** what and data are sent; kind 1 expects a reply, 2 does not; completion ends with the reply. */
public class IpcMessage {
    public final int what;
    public final int kind;
    public final Bundle data;
    public final TaskCompletionSource completion = new TaskCompletionSource();

    public IpcMessage(int what, int kind, Bundle data) {
        this.what = what;
        this.kind = kind;
        this.data = data;
    }
}
