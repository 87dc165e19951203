/*
 * Handles page events for three web view kinds, choosing the behaviour by kind and casting the
 * shared BaseWebView to the matching subclass. Page starts clear the view's error flag and report
 * logout urls. Page ends record whether the list page is shown and inject a script that turns
 * links with target _blank into 'newtab:' urls. Every intercepted navigation returns true, so the
 * WebView never follows a url by itself. The client instead syncs cookies, then aborts through the
 * listener, hands the url to another app, or appends a language parameter and loads the url only
 * when its host is allowed. Load errors are stored on the hosting TabBaseActivity and shown in a
 * dialog.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.Soldavik2GoApplication;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.layouts.webviews.ApprovalWebView;
import de.soldavik.android.soldavik2go2016.layouts.webviews.CirculaWebView;
import de.soldavik.android.soldavik2go2016.layouts.webviews.SoldavikWebView;

import app.base.AppLog;
import app.base.TabBaseActivity;
import app.images.AppSettings;

import app.util.AppUtils;
import app.util.ConfigStore;
import app.util.CookieHelper;
import app.util.TaggedValue;

import java.net.HttpCookie;
import java.util.Formatter;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Web view client for the approval (kind 0), Circula (kind 1) and main (any other kind) web views.
 */
public final class TabWebViewClient extends WebViewClient {

	/**
	 * 0 requires an ApprovalWebView, 1 a CirculaWebView and any other value an SoldavikWebView. The
	 * casts below throw for any other view.
	 */
	public final int kind;
	/**
	 * Its runtime type must fit kind, since every callback casts it to the matching subclass.
	 */
	public final BaseWebView webView;

	public TabWebViewClient(BaseWebView baseWebView, int kind) {
		this.kind = kind;
		this.webView = baseWebView;
	}

	/**
	 * Kinds 0 and 1 set isOnExpectedPage from the servlet name and pass that name to the listener.
	 * The listener is not null-checked here, so it must be set before a page finishes.
	 */
	@Override
	public final void onPageFinished(WebView view, String url) {
		// makes links with target '_blank' open in the same view, prefixed with 'newtab:'
		final String javaScriptRun = "javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;"
			+ "for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if"
			+ " (target && target == '_blank') {link.setAttribute('target','_self');link.href = 'newtab:'+link.href; void(0)}}}";

		int kind = this.kind;
		BaseWebView webView = this.webView;
		switch(kind) {
			case 0:
				ApprovalWebView approvalWebView = (ApprovalWebView) webView;
				if (approvalWebView.getServletName(url).equals("ApprovalList")) {
					approvalWebView.isOnExpectedPage = true;
				} else {
					approvalWebView.isOnExpectedPage = false;
				}
				approvalWebView.listener.onPageLoaded(approvalWebView.getServletName(url));
				// The rewritten 'newtab:' links come back through shouldOverrideUrlLoading, where
				// only the default kind handles that prefix.
				view.loadUrl(javaScriptRun);
				break;
			case 1:
				CirculaWebView circulaWebView = (CirculaWebView) webView;
				if (circulaWebView.getServletName(url).equals("CirculaExpenseList")) {
					circulaWebView.isOnExpectedPage = true;
				} else {
					circulaWebView.isOnExpectedPage = false;
				}
				circulaWebView.listener.onPageLoaded(circulaWebView.getServletName(url));
				view.loadUrl(javaScriptRun);
				break;
			default:
				view.loadUrl(javaScriptRun);
				break;
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
		// Each kind clears hasError before the new page loads, so the flag describes only the
		// latest load. The 'Logout=True' match is case-sensitive, and the listener is optional
		// here.
		int kind = this.kind;
		BaseWebView webView = this.webView;
		switch(kind) {
			case 0:
				ApprovalWebView approvalWebView0 = (ApprovalWebView) webView;
				approvalWebView0.hasError = false;
				if (url.contains("Logout=True")) {
					WebViewListener webViewListener = approvalWebView0.listener;
					if (webViewListener != null) {
						webViewListener.onLogout(url);
					}
				}
				super.onPageStarted(view, url, bitmap);
				break;
			case 1:
				CirculaWebView circulaWebView = (CirculaWebView) webView;
				circulaWebView.hasError = false;
				if (url.contains("Logout=True")) {
					WebViewListener webViewListener = circulaWebView.listener;
					if (webViewListener != null) {
						webViewListener.onLogout(url);
					}
				}
				super.onPageStarted(view, url, bitmap);
				break;
			default:
				SoldavikWebView soldavikWebView = (SoldavikWebView) webView;
				soldavikWebView.hasError = false;
				if (url.contains("Logout=True")) {
					WebViewListener webViewListener = soldavikWebView.listener;
					if (webViewListener != null) {
						webViewListener.onLogout(url);
					}
				}
				super.onPageStarted(view, url, bitmap);
				break;
		}
	}

	/**
	 * Called when errors occurred during request.
	 */
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Sets hasError, builds a localized message from the description and stores it on the
		// hosting activity as pendingError before the dialog is shown. The view's context must be
		// a TabBaseActivity, or the cast throws.
		int kind = this.kind;
		BaseWebView webView = this.webView;
		String errorMsg;
		switch(kind) {
			case 0:
			{
				final ApprovalWebView approvalWebView = (ApprovalWebView) webView;
				approvalWebView.hasError = true;
				Context context = approvalWebView.getContext();
				// Formatter fills the resource string's format specifiers with the description; a
				// specifier that needs a second argument throws MissingFormatArgumentException.
				errorMsg = new Formatter().format(approvalWebView.getResources().getString(R.string.SoldavikWebView_problem_with_url),
					description).toString();
				((TabBaseActivity) context).pendingError = new TaggedValue("error", errorMsg);
				((TabBaseActivity) approvalWebView.getContext()).showErrorDialog(false);
				AppLog.logInfo(TabWebViewClient.class.getName(), "onReceivedError", "WebView failed with error. ErrorCode:" + errorCode
					+ ", Description:" + description + ", Failing url:" + failingUrl, null);
				break;
			}
			case 1:
			{
				final CirculaWebView circulaWebView = (CirculaWebView) webView;
				circulaWebView.hasError = true;
				Context context = circulaWebView.getContext();
				errorMsg = new Formatter().format(circulaWebView.getResources().getString(R.string.SoldavikWebView_problem_with_url),
					description).toString();
				((TabBaseActivity) context).pendingError = new TaggedValue("error", errorMsg);
				((TabBaseActivity) circulaWebView.getContext()).showErrorDialog(false);
				AppLog.logInfo(TabWebViewClient.class.getName(), "onReceivedError", "WebView failed with error. ErrorCode:" + errorCode
					+ ", Description:" + description + ", Failing url:" + failingUrl, null);
				break;
			}
			default:
			{
				// Only this kind passes true to showErrorDialog; kinds 0 and 1 pass false.
				final SoldavikWebView soldavikWebView = (SoldavikWebView) webView;
				soldavikWebView.hasError = true;
				Context context = soldavikWebView.getContext();
				errorMsg = new Formatter().format(soldavikWebView.getResources().getString(R.string.SoldavikWebView_problem_with_url),
					description).toString();
				((TabBaseActivity) context).pendingError = new TaggedValue("error", errorMsg);
				((TabBaseActivity) soldavikWebView.getContext()).showErrorDialog(true);
				AppLog.logInfo(TabWebViewClient.class.getName(), "onReceivedError", "WebView failed with error. ErrorCode:" + errorCode
					+ ", Description:" + description + ", Failing url:" + failingUrl, null);
				break;
			}
		}
	}

	/**
	 * Give the host application a chance to take over the control when a new url is about to be loaded in the current WebView.
	 * <p>
	 * The <code>url</code> parameter contains the url to be loaded. The URL will be loaded if this method returns false, or
	 * ignored if this method returns true.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		String url0;
		List list0;
		// True is returned on every path, so an allowed url loads only through the explicit
		// view.loadUrl calls below, and a rejected one stays unloaded.
		int kind = this.kind;
		BaseWebView webView = this.webView;
		switch(kind) {
			case 0:
			{
				String  url1 = url;
				final ApprovalWebView approvalWebView = (ApprovalWebView) webView;
				url0 = url1;
				// When offline, kinds 0 and 1 store the no-connection string as pendingError, show
				// a dialog and drop the url without any further step.
				if (AppUtils.isNetworkAvailable(approvalWebView.getContext())) {
					AppLog.logInfo(TabWebViewClient.class.getName(), "shouldOverrideUrlLoading(WebView, String)", "WebView will be redirected to: " + AppUtils.maskSensitiveParams(url), null);
					approvalWebView.hasError = false;
					Context context = approvalWebView.getContext();
					new Hashtable<>();
					new Hashtable<>();
					AppUtils.getLocaleCode(context);
					// Fetches the cookies stored for this view's task type. For each view cookie
					// missing from that list under HttpCookie's name, domain and path equality, a
					// full sync runs, so two missing cookies cause two syncs.
					list0 = CookieHelper.getCookies(approvalWebView.getAsyncTaskType());
					for (HttpCookie httpCookie : (List<HttpCookie>) approvalWebView.cookies) {
						if (!list0.contains(httpCookie)) {
							CookieHelper.syncCookies(approvalWebView.getContext(), approvalWebView.getAsyncTaskType());
						}
					}
					Soldavik2GoApplication app = AppUtils.getApp(approvalWebView.getContext());
					int asyncTaskType = approvalWebView.getAsyncTaskType();
					app.getClass();

					AppSettings config = ConfigStore.getConfig(asyncTaskType);
					config.ensureLoaded();
					// A url containing 'sessionend' in any case, or whose servlet name is exactly
					// MobileMainRedirect, is not loaded, and the listener is told the navigation
					// was aborted.
					if ((url.toLowerCase(Locale.US).contains("sessionend"))
						|| (approvalWebView.getServletName(url).equals("MobileMainRedirect"))) {
						approvalWebView.listener.onNavigationAborted();
					} else {
						// Adds the locale code unless a '?language=' or '&language=' parameter is
						// present, using '&' when a query exists. With code 'en', '.../List?id=2'
						// becomes '.../List?id=2&language=en' and '.../List' becomes
						// '.../List?language=en'.
						if (!url.contains("&language=") && !url.contains("?language=")) {
							url0 = url + (url.contains("?") ? "&" : "?") + "language=" + AppUtils.getLocaleCode(approvalWebView.getContext());
						} else {
							url0 = url;
						}
						// The host check runs on the amended url; a disallowed host is logged and
						// reported as aborted.
						if (approvalWebView.isAllowedHost(url0)) {
							view.loadUrl(url0);
						} else {
							AppLog.logError(TabWebViewClient.class.getName(), "shouldOverrideUrlLoading(WebView, String)", "url contains forbidden host", null);
							approvalWebView.listener.onNavigationAborted();
						}
					}
				} else {
					Context context = approvalWebView.getContext();
					((TabBaseActivity) context).pendingError = new TaggedValue("error", ((TabBarActivity) approvalWebView.getContext()).getStrings().getString(R.string.ONError_NoInternetConnection));
					((TabBaseActivity) approvalWebView.getContext()).showErrorDialog(false);
				}
				return true;
			}
			case 1:
			{
				String url1 = url;
				final CirculaWebView circulaWebView = (CirculaWebView) webView;
				url0 = url1;
				if (AppUtils.isNetworkAvailable(circulaWebView.getContext())) {
					AppLog.logInfo(TabWebViewClient.class.getName(), "shouldOverrideUrlLoading(WebView, String)",
						"WebView will be redirected to: " + AppUtils.maskSensitiveParams(url), null);
					circulaWebView.hasError = false;
					Context context = circulaWebView.getContext();
					new Hashtable<>();
					new Hashtable<>();
					AppUtils.getLocaleCode(context);
					list0 = CookieHelper.getCookies(circulaWebView.getAsyncTaskType());
					for (HttpCookie httpCookie : (List<HttpCookie>) circulaWebView.cookies) {
						if (!list0.contains(httpCookie)) {
							CookieHelper.syncCookies(circulaWebView.getContext(), circulaWebView.getAsyncTaskType());
						}
					}
					Soldavik2GoApplication app = AppUtils.getApp(circulaWebView.getContext());
					int asyncTaskType = circulaWebView.getAsyncTaskType();
					app.getClass();

					AppSettings config = ConfigStore.getConfig(asyncTaskType);
					config.ensureLoaded();
					// Kind 1 differs from kind 0 only here: a MobileMainRedirect url still loads
					// when it carries 'callmode=expenselist' in any case, e.g.
					// '.../MobileMainRedirect?callMode=ExpenseList'.
					if ((url.toLowerCase(Locale.US).contains("sessionend"))
						|| ((circulaWebView.getServletName(url).equals("MobileMainRedirect"))
							&& (!url.toLowerCase(Locale.US).contains("callmode=expenselist")))) {
						circulaWebView.listener.onNavigationAborted();
					} else {
						if (!url.contains("&language=") && !url.contains("?language=")) {
							url0 = url + (url.contains("?") ? "&" : "?") + "language=" + AppUtils.getLocaleCode(circulaWebView.getContext());
						} else {
							url0 = url;
						}
						if (circulaWebView.isAllowedHost(url0)) {
							view.loadUrl(url0);
						} else {
							AppLog.logError(TabWebViewClient.class.getName(), "shouldOverrideUrlLoading(WebView, String)",
								"url contains forbidden host", null);
							circulaWebView.listener.onNavigationAborted();
						}
					}
				} else {
					Context context = circulaWebView.getContext();
					((TabBaseActivity) context).pendingError = new TaggedValue("error",
						((TabBarActivity) circulaWebView.getContext()).getStrings().getString(R.string.ONError_NoInternetConnection));
					((TabBaseActivity) circulaWebView.getContext()).showErrorDialog(false);
				}
				return true;
			}
			default:
			{
				// The default kind skips the network check and tests the url in a fixed order
				// where the first match wins: 'newtab:' prefix, 'html2pdf', 'sessionend', the
				// originator link, 'afterbooking', 'tel:' prefix, then the shared language and
				// host path. Only the two prefix tests are case-sensitive.
				String fileName;
				AppLog.logInfo(TabWebViewClient.class.getName(), "shouldOverrideUrlLoading(WebView, String)",
					"WebView will be redirected to: " + AppUtils.maskSensitiveParams(url), null);

				final SoldavikWebView soldavikWebView = (SoldavikWebView) webView;
				soldavikWebView.hasError = false;
				Context context = soldavikWebView.getContext();
				new Hashtable<>();
				new Hashtable<>();
				AppUtils.getLocaleCode(context);
				list0 = CookieHelper.getCookies(soldavikWebView.getAsyncTaskType());
				for (HttpCookie httpCookie : (List<HttpCookie>) soldavikWebView.cookies) {
					if (!list0.contains(httpCookie)) {
						CookieHelper.syncCookies(soldavikWebView.getContext(), soldavikWebView.getAsyncTaskType());
					}
				}
				Soldavik2GoApplication app = AppUtils.getApp(soldavikWebView.getContext());
				int asyncTaskType = soldavikWebView.getAsyncTaskType();
				app.getClass();

				AppSettings config = ConfigStore.getConfig(asyncTaskType);
				config.ensureLoaded();
				if (url.startsWith("newtab:")) {
					fileName = url.substring(7);
					// without a pdf viewer the pdf is opened through the online viewer
					if (fileName.trim().toLowerCase(Locale.US).endsWith(".pdf")) {
						PackageManager manager = soldavikWebView.activity.getPackageManager();
						Intent intent = new Intent();
						intent.setType("application/pdf");
						// When no activity matches an intent carrying only the application/pdf
						// type, the file url is encoded into the online viewer's query instead.
						List resolve = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
						if (resolve.size() <= 0) {
							fileName = "https://docs.google.com/viewer?url=" + Uri.encode(fileName);
						}
					}
					// The target opens in another app through ACTION_VIEW; startActivity throws
					// ActivityNotFoundException if nothing handles the uri.
					Uri.Builder builder = Uri.parse(fileName).buildUpon();
					soldavikWebView.activity.startActivity(new Intent("android.intent.action.VIEW", builder.build()));
				} else {
					// Urls with 'html2pdf' in any case are also handed out unchanged, with no
					// language parameter and no host check.
					if (url.toLowerCase(Locale.US).contains("html2pdf")) {
						Uri.Builder builder = Uri.parse(url).buildUpon();
						soldavikWebView.activity.startActivity(new Intent("android.intent.action.VIEW", builder.build()));
					} else {
						if (url.toLowerCase(Locale.US).contains("sessionend")) {
							soldavikWebView.listener.onNavigationAborted();
						} else {
							// After the originator link opens externally, the current page's
							// clearWaitAnimation script function is called, so the page must
							// define it.
							if (url.toLowerCase(Locale.US).contains("link.circula.com/originator")) {
								Uri.Builder builder = Uri.parse(url).buildUpon();
								soldavikWebView.activity.startActivity(new Intent("android.intent.action.VIEW", builder.build()));
								view.loadUrl("javascript:clearWaitAnimation()");
							} else {
								// 'afterbooking' is reported through onLogout with the url. The
								// TabBarActivity is then flagged as booked and needing a reload,
								// and is switched to its first tab; the view's context must be a
								// TabBarActivity.
								if (url.toLowerCase(Locale.US).contains("afterbooking")) {
									WebViewListener webViewListener = soldavikWebView.listener;
									if (webViewListener != null) {
										webViewListener.onLogout(url);
									}
									((TabBarActivity) soldavikWebView.getContext()).bookingCompleted = true;
									((TabBarActivity) soldavikWebView.getContext()).reloadRequired = true;
									((TabBarActivity) soldavikWebView.getContext()).tabHost.setCurrentTab(0);
								} else {
									// Passes the number after the four-character prefix to the
									// activity, e.g. 'tel:123' stores '123', starts the call and
									// reloads the current page.
									if (url.startsWith("tel:")) {
										((TabBarActivity) soldavikWebView.activity).callNumber = url.substring(4);
										((TabBarActivity) soldavikWebView.activity).startCall();
										view.loadUrl("javascript:window.location.reload( true )");
									} else {
										if (!url.contains("&language=") && !url.contains("?language=")) {
											url0 = url + (url.contains("?") ? "&" : "?") + "language=" + AppUtils.getLocaleCode(soldavikWebView.getContext());
										} else {
											url0 = url;
										}
										if (soldavikWebView.isAllowedHost(url0)) {
											view.loadUrl(url0);
										} else {
											AppLog.logError(TabWebViewClient.class.getName(), "shouldOverrideUrlLoading(WebView, String)", "url contains forbidden host", null);
											soldavikWebView.listener.onNavigationAborted();
										}
									}
								}
							}
						}
					}
				}
			}
			return true;
		}
	}
}
