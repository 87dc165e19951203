/*
 * An object whose single method, openCameraForReceipts, can be called from page JavaScript.
 */
package de.soldavik.android.soldavik2go2016.layouts.webviews;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.activity.b_2;

public class JavaScriptInterface {
  public final Context activity;

  public JavaScriptInterface(Activity activity) {
    this.activity = activity;
  }

  /**
   * Bridge methods run off the main thread, so the work is posted with runOnUiThread. The cast
   * holds because the constructor only accepts an Activity.
   */
  @JavascriptInterface
  public void openCameraForReceipts() {
    ((Activity) activity) .runOnUiThread(new b_2(17, this));
  }
}
