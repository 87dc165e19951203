/*
 * Builds components for a container in one of two modes picked by kind. Kind 0 reads payload as a
 * platform info spec, looks up one value from the Android Context taken from the container, and
 * returns it with label as a PlatformInfo. Every other kind reads payload as a Component and runs
 * its factory inside a trace section named by label. The result string starts empty, so a value
 * the device cannot supply comes back as "" rather than null.
 */
package app.compat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;

import androidx.appcompat.widget.z2_2;

import com.google.firebase.FirebaseCommonRegistrar;

import app.components.Component;
import app.components.ComponentFactory;
import app.transport.PlatformInfoSpec;

public final class DispatchingComponentFactory implements ComponentFactory {
    /**
     * Selects the branch in create: 0 for platform info, anything else for a traced delegate.
     * Payload must have the type that branch casts to, or create throws ClassCastException.
     */
    public final int kind;
    public final String label;
    public final Object payload;

    public DispatchingComponentFactory(int i, Object obj, String str) {
        this.kind = i;
        this.label = str;
        this.payload = obj;
    }

    @Override
    public final Object create(z2_2 container) {
        // Stays empty when the chosen lookup finds nothing, for example a null ApplicationInfo or
        // no installer package.
        String str = "";
        switch (this.kind) {
            case 0:
                // Reads one platform value from the context and pairs it with the label
                PlatformInfoSpec platformInfoSpec = (PlatformInfoSpec) ((ContextValueExtractor) this.payload);
                Context context = (Context) container.a(Context.class);
                switch (platformInfoSpec.kind) {
                    case 11:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            str = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                        break;
                    case 12:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        // ApplicationInfo has minSdkVersion only from API 24, so older devices
                        // report an empty string.
                        if (!(applicationInfo2 == null || Build.VERSION.SDK_INT < 24)) {
                            str = String.valueOf(applicationInfo2.minSdkVersion);
                        }
                        break;
                    case 13:
                        // Features are checked in order and the first match wins, so a device that
                        // declares both television and watch reports "tv". Each later feature is
                        // queried only from the API level that added its constant: 20, 23 and 26.
                        int i = Build.VERSION.SDK_INT;
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            str = "tv";
                        } else if (i >= 20 && context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            str = "watch";
                        } else if (i >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            str = "auto";
                        } else if (i >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            str = "embedded";
                        }
                        break;
                    default:
                        // Any spec kind other than 11 to 13 reports the installing package. A null
                        // installer leaves the string empty.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            str = FirebaseCommonRegistrar.a(installerPackageName);
                        }
                        break;
                }
                return new PlatformInfo(this.label, str);
            default:
                // Creates the wrapped component inside a trace section
                Component component = (Component) this.payload;
                try {
                    Trace.beginSection(this.label);
                    return component.factory.create(container);
                } finally {
                    // endSection runs in finally so the section opened above is closed even when
                    // the delegate factory throws. Begin and end must pair on the same thread.
                    Trace.endSection();
                }
        }
    }
}
