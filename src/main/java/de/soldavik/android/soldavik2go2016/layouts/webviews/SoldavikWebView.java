/*
 * A BaseWebView variant that supplies its own TabWebViewClient, built from itself and the value 2,
 * and reports 6 from getAsyncTaskType.
 */
package de.soldavik.android.soldavik2go2016.layouts.webviews;

import android.content.Context;
import android.util.AttributeSet;

import app.webview.BaseWebView;
import app.webview.TabWebViewClient;

public class SoldavikWebView extends BaseWebView {
  public SoldavikWebView(Context tabBarActivity, AttributeSet attrs) {
    super(tabBarActivity, attrs);
  }

  @Override
  public final TabWebViewClient createWebViewClient() {
    return new TabWebViewClient(this, 2);
  }

  @Override
  public int getAsyncTaskType() {
    return 6;
  }
}
