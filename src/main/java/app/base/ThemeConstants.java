/*
 * Shared colour and language constants; an alpha of 76 is about 30% and 179 about 70% opacity, out
 * of 255.
 */
package app.base;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;

public interface ThemeConstants {
    int accentColor = Color.argb(255, 226, 0, 116);
    int accentColorTranslucent = Color.argb(76, 226, 0, 116);
    int brandColor = Color.argb(255, 226, 0, 116);
    int mutedTextColor = Color.argb(179, 153, 153, 153);
    ArrayList supportedLanguages = new ArrayList(Arrays.asList("en", "de"));
}
