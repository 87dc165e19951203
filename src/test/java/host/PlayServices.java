package host;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The host's part for push: what a device with Google Play services gives the app, which
 * Robolectric has not: a stand-in for Google Play services' instance-ID token service, a package
 * "com.google.android.gms" whose receiver answers the token requests of Firebase's Rpc
 * ("com.google.iid.TOKEN_REQUEST") through the request's reply messenger with a registration id. The served Firebase libraries and the app's code run unchanged on top of it.
 */
public final class PlayServices {
    public static final String GMS = "com.google.android.gms";
    private static Context started;
    private static String startedToken;

    private PlayServices() {
    }

    /** Starts the stand-in for the given application once; returns the push token it hands out. */
    public static String start(Context context) {
        if (context == started) {
            return startedToken;
        }
        String token = "stand-in-push-token-" + Long.toHexString(System.nanoTime());
        PackageInfo gms = new PackageInfo();
        gms.packageName = GMS;
        // below 12000000 the Rpc sends its requests as broadcasts instead of binding a service
        gms.versionCode = 11_000_000;
        gms.requestedPermissions = new String[]{"com.google.android.c2dm.permission.SEND"};
        gms.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        ShadowPackageManager packages = Shadows.shadowOf(context.getPackageManager());
        packages.installPackage(gms);
        ComponentName receiver = new ComponentName(GMS, GMS + ".iid.TokenRequestReceiver");
        IntentFilter filter = new IntentFilter("com.google.iid.TOKEN_REQUEST");
        packages.addReceiverIfNotPresent(receiver);
        packages.addIntentFilterForReceiver(receiver, filter);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent request) {
                Intent reply = new Intent("com.google.android.c2dm.intent.REGISTRATION");
                // "kid" is "|ID|<request id>|": the reply names the request it answers
                reply.putExtra("registration_id", request.getStringExtra("kid") + token);
                Message message = Message.obtain();
                message.obj = reply;
                try {
                    ((Messenger) request.getParcelableExtra("google.messenger")).send(message);
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        }, filter, Context.RECEIVER_EXPORTED);
        started = context;
        startedToken = token;
        return token;
    }
}
