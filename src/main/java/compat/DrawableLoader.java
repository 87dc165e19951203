package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Static helpers that read resources and permission state from a context: drawables, colours
 * (both follow the context's theme on newer Android versions) and the grant state of a permission.
 */
public abstract class DrawableLoader {

    /**
     * The drawable for resId, or null if none can be loaded. An unknown id throws
     * Resources.NotFoundException.
     */
    public static Drawable load(final Context context, final int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * The ARGB colour value of the color resource resId.
     */
    public static int getColor(final Context context, final int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for this app and permission.
     */
    public static int checkPermission(final Context context, final String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
