/*
 * Builds a DetectorRunner for each TaskKey and picks the detector from what the device offers.
 * FallbackDetector is chosen when the barcode dynamite module is present locally or the installed
 * Play services package meets a version threshold; otherwise LegacyDetector is chosen.
 */
package app.barcode;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import app.async.MlKitContext;
import app.core2.TaskKey;
import app.legacy.LegacyDetector;
import com.google.android.gms.dynamite.DynamiteModule;

public final class DetectorViewModel extends androidx.lifecycle.h_2 {
    public final MlKitContext provider;

    public DetectorViewModel(MlKitContext mlKitContext) {
        super(2);
        this.provider = mlKitContext;
    }

    @Override
    public final Object h(Object obj) {
        // The argument must be a TaskKey, or the cast throws ClassCastException.
        TaskKey taskKey = (TaskKey) obj;
        MlKitContext mlKitContext = this.provider;
        Context applicationContext = mlKitContext.getApplicationContext();
        Detector detector;
        // The local module check comes first, so the package lookup is skipped whenever the module
        // is present.
        if (DynamiteModule.getLocalVersion(applicationContext, "com.google.mlkit.dynamite.barcode") > 0) {
            detector = new FallbackDetector(applicationContext, taskKey);
        } else {
            // This stays null when Play services is missing, which sends selection to
            // LegacyDetector.
            PackageInfo packageInfo = null;
            try {
                packageInfo = applicationContext.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("GooglePlayServicesUtil", "Google Play services is missing.");
            }
            // A recent enough Play services can provide the barcode module
            if (packageInfo != null && packageInfo.versionCode >= 204490000) {
                detector = new FallbackDetector(applicationContext, taskKey);
            } else {
                detector = new LegacyDetector(applicationContext, taskKey);
            }
        }
        // The runner receives the context provider, the key and the chosen detector together.
        return new DetectorRunner(mlKitContext, taskKey, detector);
    }
}
