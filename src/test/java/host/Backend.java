package host;

import android.content.Context;

import backend.BackendServer;

/**
 * The host's part for the backend: starts the stand-in server (stubs/backend) once and gives the
 * app the settings that point it there, as a device administrator would.
 */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer start(Context context) throws Exception {
        if (server == null) {
            server = new BackendServer().start();
        }
        context.getSharedPreferences("serverSharedPreferences", 0).edit()
                .putString("serverHost", server.hostPort())
                .putString("serverCertificate", server.certificatePem())
                .commit();
        return server;
    }
}
