/*
 * Wraps three platform calls as static helpers: getting the UserManager system service from a
 * Context, starting fingerprint authentication with a cancellation signal and callback, and
 * turning on resource-mismatch detection in a StrictMode thread policy builder.
 */
package app.compat2;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.StrictMode;
import android.os.UserManager;

import app.util.FingerprintAuthCallback;

public abstract class SystemServiceCompat {

    /**
     * The service is returned typed as Object, so callers must cast it to UserManager.
     */
    public static Object getUserManager(final Context ctx) {
        final UserManager userManager = ctx.getSystemService(UserManager.class);
        return userManager;
    }

    public static void authenticateFingerprint(final FingerprintManager fingerprintManager, final CancellationSignal cancellationSignal, final FingerprintAuthCallback fingerprintAuthCallback) {
        // No crypto object, zero flags and no handler are passed.
        fingerprintManager.authenticate(null, cancellationSignal, 0, fingerprintAuthCallback, null);
    }

    public static void enableResourceMismatchDetection(final StrictMode.ThreadPolicy.Builder builder) {
        builder.detectResourceMismatches();
    }
}
