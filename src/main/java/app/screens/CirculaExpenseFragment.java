package app.screens;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.actions.ActionHandler;
import app.base.AppLog;
import app.compat.Dispatcher;
import app.images.AppSettings;
import app.images.ScannerImage;
import app.webview.WebViewListener;
import app.login.Credentials;
import app.screens2.BaseFragment;
import app.status.LogEvent;
import app.tasks.DataSyncTask;
import app.tasks.LoginParams;
import app.util.AppUtils;
import app.util.ConfigStore;
import app.util.RelogStatusStore;
import app.util.WaitDialogFragment;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.layouts.webviews.CirculaWebView;
import de.soldavik.android.soldavik2go2016.layouts.webviews.JavaScriptInterface;

import java.util.List;

/**
 * Fragment containing the circula webview for the creation or modification of expense sheets.
 *
 */
public final class CirculaExpenseFragment extends BaseFragment {

	/* Constants. */
	public static final int DEFAULT_FLAG = 0;
	public final Dispatcher callback = new Dispatcher(17, this);

	/* Attributes. */
	public CirculaWebView webView; // view with application logic
	public WaitDialogFragment waitDialog;
	public DataSyncTask submitTask;
	public ProgressBar progressBar;

	public boolean isResumed = false; // flag to remember if this fragment was
										// already resumed
	public Integer titleId = null; // if the title has changed, store the ID to
									// refer to the correct translation
	public String listType = "CirculaExpenseList"; // shown list; only the expense
													// list offers the filter button

	public void hideWaitDialog() {
		// Only a dialog that exists and is showing is dismissed. Clearing the field lets
		// onCreateView and reload create a new one later.
		if ((waitDialog != null) && waitDialog.isDialogShowing()) {
			AppLog.logInfo(CirculaExpenseFragment.class.getName(), "hideWaitDialog", "Dismiss progress dialog.", null);
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

	public void setupHeader() {
		((TabBarActivity) getActivity()).tabStack.push("51");

		// header visibility
		setNavigationVisibility(true, true);

		// title
		if (titleId != null) {
			getActivity().setTitle(((TabBarActivity) getActivity()).getStrings().getString(titleId));
		} else {
			getActivity().setTitle(((TabBarActivity) getActivity()).getStrings().getString(R.string.CirculaWebView_Header_CirculaExpenseList));
		}

		// back button
		((TabBarActivity) getActivity()).setBackButtonText(((TabBarActivity) getActivity()).getStrings().getString(R.string.button_back));
		((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(new androidx.appcompat.app.b_2(7, this));

		// filter button
		if (listType.equals("CirculaExpenseList")) {
			((TabBarActivity) getActivity()).showActionButton(new ActionHandler(18, this));
		} else {
			((TabBarActivity) getActivity()).hideActionButton();
		}

		if (hasPendingReceipts()) {
			/*
			 * Ask the web page to open the camera for the pending receipts.
			 */

			// prepare parameters
			List<ScannerImage> pendingScannerImages = ((TabBarActivity) getActivity()).widgetHandler.h();
			// Labels are joined with "_", and null labels are skipped. For example, labels "a",
			// "b" and "c" give "a_b_c".
			StringBuilder callbackSegments = new StringBuilder();
			boolean hasSegment = false;

			// write parameter for each element into string
			for (int i = 0; i < pendingScannerImages.size(); i++) {
				String label = pendingScannerImages.get(i).label;
				if (label != null) {
					if (hasSegment) {
						callbackSegments.append("_");
					}
					callbackSegments.append(label);
					hasSegment = true;
				}
			}
			// The pending list is cleared only after its labels are copied. Once cleared,
			// hasPendingReceipts() is false on the next setupHeader call, so the camera callback
			// runs once per batch.
			String callbackStr = callbackSegments.toString();

			// delete pending stored images after passing params to callback
			((TabBarActivity) getActivity()).widgetHandler.h().clear();

			// call circula method to open camera with parameters, escaped for a JS string literal
			String escapedCallbackStr = callbackStr.replace("\\", "\\\\").replace("\"", "\\\"");
			// Backslashes are escaped before quotes; the other order would double the backslashes
			// added for quotes. For example, a"b becomes a\"b inside the literal.
			webView.evaluateJavascript("callBack_openCameraForReceipts(\"" + escapedCallbackStr + "\")", null);
		} else if (hasOrderParams()) {
			/*
			 * Open WebView to create a new expense list with given params.
			 */

			// get locale
			String language = AppUtils.getLocaleCode(getActivity());

			// obtain the config store instance
			AppUtils.getApp(getActivity());
			// ensureLoaded() runs before settings.url is read, so the base URL comes from loaded
			// settings.
			AppSettings settings = ConfigStore.getConfig(14);
			settings.ensureLoaded();
			Uri.Builder uriBuilder = Uri.parse(settings.orderUrl)
					.buildUpon();

			// get the parameters from the cache
			String orderNumber = (String) ((TabBarActivity) getActivity()).widgetHandler.f;
			String groupId = (String) ((TabBarActivity) getActivity()).widgetHandler.g;

			// appendQueryParameter encodes each value, so special characters in the cached order
			// number or group id stay inside their parameter.
			uriBuilder.appendQueryParameter("OrderNumber", orderNumber);
			uriBuilder.appendQueryParameter("GroupId", groupId);
			uriBuilder.appendQueryParameter("language", language);
			Uri uri = uriBuilder.build();
			// The cache fields are cleared after this, so hasOrderParams() turns false and the
			// order page is loaded only once.
			String url = uri.toString();

			// delete values
			((TabBarActivity) getActivity()).widgetHandler.f = null;
			((TabBarActivity) getActivity()).widgetHandler.g = null;

			// init web view for specific OrderNumber and GroupId
			webView.loadUrl(url);
		}
	}

	/**
	 * Indicates if the WebView has some pending receipts to make a callback,
	 * which is indicated by a parameter.
	 *
	 */
	public boolean hasPendingReceipts() {
		// obtain the config store instance
		AppUtils.getApp(getActivity());

		// True only when the config exists, the previous page is "52" or "55", and at least one
		// image is pending.
		if ( ConfigStore.getConfig(14)!= null
				&& (((TabBarActivity) getActivity()).tabStack.peekAt2() == "52" || ((TabBarActivity) getActivity()).tabStack.peekAt2() == "55")
				&& !((TabBarActivity) getActivity()).widgetHandler.h().isEmpty()) {

			return true;
		}

		return false;
	}

	/**
	 * Indicates if the WebView has some order params, to call a dedicated page,
	 * which is indicated by 2 parameters.
	 *
	 */
	public boolean hasOrderParams() {
		// obtain the config store instance
		AppUtils.getApp(getActivity());

		// Both the order number and the group id must be non-empty; one alone does not load the
		// order page.
		return ConfigStore.getConfig(14) != null
				&& (!AppUtils.isStringEmpty((String) ((TabBarActivity) getActivity()).widgetHandler.f))
				&& (!AppUtils.isStringEmpty((String) ((TabBarActivity) getActivity()).widgetHandler.g));
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// set layout
		final RelativeLayout contentLayout = (RelativeLayout) inflater.inflate(R.layout.circula_web_view, container, false);

		// get view with application logic and initialize circula
		webView = (CirculaWebView) contentLayout.findViewById(R.id.web_view);

		/*
		 * Set zoom capability
		 */
		webView.setInitialScale(1);
		// With initial scale 1, overview mode and the wide viewport let the page fit the view
		// width.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);

		/*
		 * Enabling circula WebView javascript interface
		 */
		final JavaScriptInterface circulaInstance = new JavaScriptInterface(getActivity());

		/*
		 * Set circula WebView javascript interface
		 */
		webView.addJavascriptInterface(circulaInstance, "AndroidInterface");

		// get references to UI elements
		progressBar = (ProgressBar) contentLayout.findViewById(R.id.progressBar);

		// setup header
		setupHeader();

		// A new dialog is created only when none exists and the network is available.
		if (AppUtils.isNetworkAvailable(getActivity()) && waitDialog == null) {
			waitDialog = new WaitDialogFragment();
			waitDialog.messageId = R.string.PKHud_defaultWaitMessage;
			waitDialog.setCancelable(false);
			if (!waitDialog.isDialogShowing() && AppUtils.isNetworkAvailable(getActivity())) {
				final androidx.fragment.app.FragmentManager fm = ((TabBarActivity) getActivity()).getSupportFragmentManager();
				waitDialog.show(fm, null);
			}
		}

		// The listener is set before reload() starts loading, so its events reach this fragment.
		webView.setListener(new app.async.ActionHandler(17, this));

		// load data
		reload();

		return contentLayout;
	}

	@Override
	public void onHiddenChanged(final boolean hidden) {
		// The header belongs to the activity, so it is rebuilt each time this fragment becomes
		// visible again.
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// show status bar
			setupHeader();

			refreshIfNeeded(14);
		}
	}

	// Lifecycle

	@Override
	public void onPause() {
		hideWaitDialog();
		// While paused, reload() does not create a wait dialog, because that needs isResumed.
		isResumed = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		hideWaitDialog();
		isResumed = true;
		// A hidden fragment is not refreshed here; onHiddenChanged refreshes it when it is shown.
		if (!isHidden()) {
			refreshIfNeeded(14);
		}
		super.onResume();
	}

	@Override
	public void reload() {
		// Mark relog status as ready for log
		RelogStatusStore.setStatus(14, LogEvent.READY_FOR_LOG);

		/* Synchronize with server. */
		if (AppUtils.isNetworkAvailable((TabBarActivity) getActivity())) {

			/* Only synchronize if login data is stored. */
			final Credentials loginData = AppUtils.getLoginData(getActivity());
			// Without stored login data, no sync runs and no dialog is shown.
			if (!loginData.isEmpty()) {
				if (((TabBarActivity) getActivity()).isAppInForeground()) {
					// The dialog is shown only if none exists and the fragment is resumed.
					if ((waitDialog == null) && isResumed) {
						waitDialog = new WaitDialogFragment();
						waitDialog.messageId = R.string.PKHud_defaultWaitMessage;
						waitDialog.setCancelable(false);
						if (!waitDialog.isDialogShowing() && AppUtils.isNetworkAvailable(getActivity())) {
							final androidx.fragment.app.FragmentManager fm = ((TabBarActivity) getActivity()).getSupportFragmentManager();
							waitDialog.show(fm, null);
						}
					}
				}

				// A new task is created only if none exists or the last one finished. Otherwise
				// the existing task is reused.
				if ((submitTask == null) || submitTask.isFinished()) {
					submitTask = new DataSyncTask(getActivity(), callback, false);
				}
				// execute runs only while the task reports pending, so a task that is already
				// running is not started twice.
				if (submitTask.isPending()) {
					submitTask.execute(new LoginParams[]{new LoginParams(loginData, Boolean.FALSE, false)});
				}
				submitTask.isFinished();
			}
		} else {
			((TabBarActivity) getActivity()).showNoInternetError();
		}
	}
}
