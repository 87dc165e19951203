/*
 * Forwards WebView load progress to the hosting activity's progress bar and to the view's
 * listener.
 */
package app.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {

	public final BaseWebView webView;

	public ProgressChromeClient(BaseWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		BaseWebView webView = this.webView;
		// WebView reports 0 to 100 and Activity.setProgress takes 0 to 10000, so 50 becomes 5000.
		final int progress0 = 100 * progress;
		webView.activity.setProgress(progress0);
		webView.listener.onProgress(progress);
	}
}
