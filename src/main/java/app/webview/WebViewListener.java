/*
 * Callbacks through which web views and their clients report loads, aborts, logout and progress.
 */
package app.webview;

public interface WebViewListener {

	void onPageLoaded(String name);

	void onNavigationAborted();

	void onLoadStarted();

	void onReloadRequested();

    void onLogout(String abstractWebView);

    void onProgress(int progress);
}
