/*
 * Static helpers that each forward straight to one framework call on the object passed in. They
 * share no state, so they can be called in any order.
 */
package android.support.v4.media;

import android.app.UiModeManager;
import android.content.Context;
import android.media.MediaDescription;
import android.net.Uri;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

import android.widget.PopupWindow;

// Static wrappers around framework service, builder and transition calls.
public abstract class b_2 {

  public static Object n(Context context) {
    return context.getSystemService(UiModeManager.class);
  }

  public static void p(MediaDescription.Builder target, Uri uri) {
    target.setMediaUri(uri);
  }

  /**
   * Passing null removes the popup's enter transition, so it appears without animation; y does the
   * same for the exit.
   */
  public static void D(PopupWindow popupWindow) {
    popupWindow.setEnterTransition(null);
  }

  public static void y(PopupWindow popupWindow) {
    popupWindow.setExitTransition(null);
  }

  public static void r(StaticLayout.Builder builder, TextDirectionHeuristic textDir) {
    builder.setTextDirection(textDir);
  }

  public static void q(StaticLayout.Builder builder, int maxLines) {
    builder.setMaxLines(maxLines);
  }

  public static StaticLayout.Builder k(CharSequence src, int size,
      TextPaint textPaint, int availableSpace) {
    // The text is laid out from index 0 up to size, wrapped to availableSpace pixels; size must
    // not exceed src.length().
    return StaticLayout.Builder.obtain(src, 0, size, textPaint, availableSpace);
  }
}
