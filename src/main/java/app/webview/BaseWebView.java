/*
 * Abstract WebView base that sets the browser options (JavaScript, multiple windows, DOM storage,
 * database, 100 percent text zoom) and installs a progress chrome client plus a subclass-supplied
 * TabWebViewClient. Those clients read and write the public fields hasError, isOnExpectedPage,
 * listener and cookies, so these fields are state shared between the view and its callbacks.
 * Helpers extract the last path segment of a url and check a url's host against two configured
 * server hosts.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.base.AppLog;

import app.util.AppUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;

public abstract class BaseWebView extends WebView {

	public final Activity activity;

	/**
	 * TabWebViewClient iterates this list as HttpCookie objects during navigation, so it must be
	 * set through setWebViewCookies before the first intercepted url.
	 */
	public List cookies;
	public boolean hasError = false;

	public WebViewListener listener;
	// whether the view shows its list page
	public boolean isOnExpectedPage = true;

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The context must be an Activity; anything else throws ClassCastException here.
		this.activity = (Activity) context;

		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		setWebChromeClient(new ProgressChromeClient(this));
		// createWebViewClient runs inside this constructor, before subclass field initializers, so
		// an override must not rely on subclass fields.
		setWebViewClient(createWebViewClient());

		WebSettings webStettings = this.getSettings();
		webStettings.setJavaScriptEnabled(true);
		webStettings.setSupportMultipleWindows(true);
		webStettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webStettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webStettings.setDatabaseEnabled(true);
		webStettings.setDomStorageEnabled(true);
		webStettings.setTextZoom(100);
	}

	public abstract TabWebViewClient createWebViewClient();

	/**
	 * Returns the last path segment of the url without its query, or an empty string.
	 */
	public final String getServletName(String url) {
		String servletName = "";
		try {
			if (url.contains("?")) {
				// Takes the text between the last '/' before the first '?' and that '?', e.g.
				// '.../app/ApprovalList?id=3' gives 'ApprovalList'; without a query, '.../app/Foo'
				// gives 'Foo'.
				servletName = url.substring(url.lastIndexOf("/", url.indexOf("?")) + 1, url.indexOf("?"));
			} else {
				servletName = url.substring(url.lastIndexOf("/") + 1);
			}
		} catch (Exception e) {
			// A null url throws inside the try, so the method logs and returns the empty string.
			AppLog.logError(getClass().getName(), "extractServletName()", "Unable to extract servlet name to set correct fragment header", null);
		}
		return servletName;
	}

	/**
	 * Checks whether the given url points to an allowed host.
	 */
	public final boolean isAllowedHost(String urlString) {
		boolean result = false;
		try {
			URI uri = new URI(urlString);
			String host = uri.getHost();

			// Urls without a host, such as 'tel:123', leave the result false.
			if (host != null) {
				host = host.toLowerCase(Locale.US);
				// Allowed means the lowercased host equals, or is a subdomain of, the host of
				// either configured server url.
				if (matchesDomain(host, URI.create(app.util.ServerConnection.serverUrl(getContext(), "https://cert.expenseapp.example")).getHost()) || matchesDomain(host, URI.create(app.util.ServerConnection.serverUrl(getContext(), "https://mobile.expenseapp.example")).getHost())) {
					result = true;
				}
			}
		} catch (URISyntaxException sGUri) {
			AppLog.logError(getClass().getName(), "validateHost(String)", "unable to validate url", sGUri);
		}
		return result;
	}

	private static boolean matchesDomain(String host, String domain) {
		// The leading dot keeps look-alikes out: with domain 'b.test', 'a.b.test' matches but
		// 'xb.test' does not.
		return host.equals(domain) || host.endsWith("." + domain);
	}

	public abstract int getAsyncTaskType();

	public final WebViewListener getListener() {
		return this.listener;
	}

	@Override
	public final void loadUrl(final String url) {
		// Only the masked form of the url is logged before the normal load.
		AppLog.logInfo(getClass().getName(), "loadUrl(String)",
			"load url called to: " + AppUtils.maskSensitiveParams(url), null);
		super.loadUrl(url);
	}

	public final void setListener(WebViewListener listener) {
		this.listener = listener;
	}

	public void setWebViewCookies(final List webViewCookies) {
		this.cookies = webViewCookies;
	}
}
