/*
 * An abstract factory whose one method builds a RemoteClient from a context, a looper, a client
 * configuration, options, and connection and failure listeners.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

import app.api.ClientOptions;
import app.api.ConnectionFailureListener;
import app.api.ConnectionListener;
import app.parcel3.ClientConfig;
import app.parcel3.RemoteClient;

public abstract class ClientFactory {
    public abstract RemoteClient createClient(Context context, Looper looper, ClientConfig clientConfig, ClientOptions options, ConnectionListener connectionListener, ConnectionFailureListener failureListener);
}
