/*
 * Two static helpers: one returns the app's version code as text and one builds a hyphenated
 * language tag for a Locale.
 */
package app.async;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.internal.GmsLogger;

import java.util.Locale;

public abstract class CommonUtils {
    public static final GmsLogger logger = new GmsLogger("CommonUtils");

    /**
     * Returns versionCode in decimal. If the package lookup fails, it logs at level 6, Log.ERROR,
     * when the logger allows it and returns an empty string instead of throwing.
     */
    public static String getAppVersionCode(Context context) {
        String version;
        try {
            version = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            String errorText = String.valueOf(e);
            int length = errorText.length();
            String message = androidx.appcompat.app.c_2.m(new StringBuilder(length + 48),
                    "Exception thrown when trying to get app version ", errorText);
            if (logger.canLog(6)) {
                logger.e("CommonUtils", message);
            }
            version = "";
        }
        return version;
    }

    /**
     * API 21 and later defer to toLanguageTag. Older builds join language, country and variant
     * with hyphens and skip empty parts, e.g. de and DE give "de-DE".
     */
    public static String getLanguageTag(Locale locale) {
        if (Build.VERSION.SDK_INT >= 21) {
            return locale.toLanguageTag();
        }
        StringBuilder sb = new StringBuilder(locale.getLanguage());
        if (!TextUtils.isEmpty(locale.getCountry())) {
            sb.append("-");
            sb.append(locale.getCountry());
        }
        if (!TextUtils.isEmpty(locale.getVariant())) {
            sb.append("-");
            sb.append(locale.getVariant());
        }
        return sb.toString();
    }
}
