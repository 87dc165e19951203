/*
 * A BaseWebView variant that supplies its own TabWebViewClient, built from itself and the value 0,
 * and reports 15 from getAsyncTaskType.
 */
package de.soldavik.android.soldavik2go2016.layouts.webviews;

import android.content.Context;
import android.util.AttributeSet;

import app.webview.BaseWebView;
import app.webview.TabWebViewClient;

public class ApprovalWebView extends BaseWebView {
  public ApprovalWebView(Context tabBarActivity, AttributeSet attrs) {
    super(tabBarActivity, attrs);
  }

  @Override
  public final TabWebViewClient createWebViewClient() {
    return new TabWebViewClient(this, 0);
  }

  @Override
  public int getAsyncTaskType() {
    return 15;
  }
}
