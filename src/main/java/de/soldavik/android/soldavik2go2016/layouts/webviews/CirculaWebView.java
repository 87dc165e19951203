/*
 * A BaseWebView variant that supplies its own TabWebViewClient, built from itself and the value 1,
 * and reports 14 from getAsyncTaskType.
 */
package de.soldavik.android.soldavik2go2016.layouts.webviews;

import android.content.Context;
import android.util.AttributeSet;

import app.webview.BaseWebView;
import app.webview.TabWebViewClient;

public class CirculaWebView extends BaseWebView {
  public CirculaWebView(Context tabBarActivity, AttributeSet attrs) {
    super(tabBarActivity, attrs);
  }

  @Override
  public final TabWebViewClient createWebViewClient() {
    return new TabWebViewClient(this, 1);
  }

  @Override
  public int getAsyncTaskType() {
    return 14;
  }
}
