// Plain stand-in for a renamed internal of Google Play services cloud messaging (the connection of its messenger IPC client to the Play services process); it does no real work beyond letting the project's code run: it connects to nothing.
package app.dispatch2;

import java.io.IOException;

/** Takes every request and fails it at once, as a client without the Play services service would. */
public final class IpcConnection {
    public final IpcClient client;

    public IpcConnection(IpcClient client) {
        this.client = client;
    }

    public boolean tryEnqueue(IpcMessage request) {
        request.completion.trySetException(new IOException("SERVICE_NOT_AVAILABLE"));
        return true;
    }
}
