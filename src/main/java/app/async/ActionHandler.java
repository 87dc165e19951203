/*
 * Implements a dozen unrelated callback interfaces in one class, with the final `type` choosing
 * the branch each call takes and the class that `target` is cast to. `target` is cast without
 * checks, so a handler only works for the callbacks whose expected target class matches the one it
 * was built with; a mismatch throws ClassCastException. Type 0 measures horizontal view edges,
 * type 8 carries a LocationResult, type 9 carries a map, type 15 drives a data sync on a tab
 * activity, and types 16 and 17 serve the scan and expense screens. Most other types fall through
 * to WebViewFragment or ApprovalListFragment branches. recordEvent writes the stored URI and
 * timestamp that hasTimestamp and isSessionExpired later read.
 */
package app.async;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.j0;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.z0_2;
import androidx.recyclerview.widget.q0_2;
import androidx.recyclerview.widget.q1_2;
import androidx.recyclerview.widget.RecyclerView;
import app.itinerary.view.ItineraryBaseView;
import com.google.android.gms.maps.GoogleMap;
import androidx.core.provider.FontsContractCompat;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.Soldavik2GoApplication;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import l2.b3_2;
import l2.m3_2;
import l2.s2_2;
import l2.s3_2;
import l2.x3_2;
import l2.y3_2;
import l2.z2_2;

import app.screens.ButtonClickListener;
import app.screens.CircularScanResultFragment;
import app.screens.CirculaExpenseFragment;
import app.screens2.ApprovalListFragment;
import app.screens2.CameraClickListener;
import app.screens2.BaseFragment;
import app.screens2.WebViewFragment;
import app.base.TabBaseActivity;
import app.base.AppLog;
import app.images.ScannerImage;
import app.images.AppSettings;
import app.util.LocationServiceHolder;
import app.util.ConfigStore;
import app.util.WaitDialogFragment;
import app.util.AppUtils;
import app.util.ServerConnection;
import app.util.CookieHelper;
import app.util.TaggedValue;
import app.util.TextFormatter;
import app.login.Credentials;
import app.tasks.ServerRequestTask;
import app.tasks.DataSyncTask;
import app.tasks.LoginCallback;
import app.tasks.RefreshCallback;
import app.webview.WebViewListener;
import net.jalvovia.ApiException;
import app.dispatch.ActionDispatcher;

public final class ActionHandler implements z0_2, MenuBuilder.Callback, w.j_2, ListenerHolder.Notifier, LoginCallback, RefreshCallback, WebViewListener, OnCompleteListener, q1_2, RecyclerView.RecyclerListener {
    /**
     * Selects the branch in every switch below; the values handled explicitly are 0, 8, 9, 15, 16
     * and 17, and anything else takes the default branch.
     */
    public final int type;
    /**
     * Its runtime class depends on type and on which callback is invoked, e.g.
     * CirculaExpenseFragment for type 17 and a LocationResult for type 8.
     */
    public final Object target;

    public ActionHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * The y3_2.i call on the target's h runs before its u value is read; a stored value of zero or
     * less counts as no timestamp, and recordEvent is the method here that writes a positive one.
     */
    public boolean hasTimestamp() {
        m3_2 prefs = ((y3_2) this.target).h;
        y3_2.i(prefs);
        return prefs.u.a() > 0L;
    }

    /**
     * Type 0 returns the right edge plus the right inset b and right margin, e.g. right 300, inset
     * 4, margin 8 gives 312; other types do the same with bottom. The view's layout params must be
     * q0_2.
     */
    public int getDecoratedEnd(View view) {
        switch (this.type) {
            case 0:
                q0_2 paramObject = (q0_2) view.getLayoutParams();
                return view.getRight() + ((q0_2) view.getLayoutParams()).b.right + paramObject.rightMargin;
            default:
                q0_2 layoutParams = (q0_2) view.getLayoutParams();
                return view.getBottom() + ((q0_2) view.getLayoutParams()).b.bottom + layoutParams.bottomMargin;
        }
    }

    /**
     * Returns the weight of a FontsContractCompat.FontInfo; any other argument throws
     * ClassCastException.
     */
    @Override
    public int q(Object fontInfo) {
        return ((FontsContractCompat.FontInfo) fontInfo).getWeight();
    }

    /**
     * Without a stored timestamp the session is never expired; otherwise the time since it must
     * strictly exceed the threshold from g.q(null, s2_2.R), e.g. stored 1000, now 5000, threshold
     * 3000 gives 4000 > 3000 and true.
     */
    public boolean isSessionExpired() {
        if (!hasTimestamp()) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        m3_2 prefs = ((y3_2) this.target).h;
        y3_2.i(prefs);
        return currentTimeMillis - prefs.u.a() > ((y3_2) this.target).g.q(null, s2_2.R);
    }

    /**
     * Type 8 is the only type built here; notifyListener reads this LocationResult.
     */
    public ActionHandler(LocationResult locationResult) {
        this.type = 8;
        this.target = locationResult;
    }

    /**
     * The switch is on level - 1: level 1 picks m, 2 picks g, f or h, 4 picks n, 5 picks j, i or
     * k, and any other level, 3 included, picks l. primary is tested before secondary, so it wins
     * when both are true. One to three list items are passed along with str; an empty list or one
     * with more than three items passes only str, dropping the items.
     */
    public void logEvent(int level, String str, List list, boolean primary, boolean secondary) {
        z2_2 values;
        switch (level - 1) {
            case 0: {
                b3_2 logger = ((y3_2) ((s3_2) this.target).a).i;
                y3_2.k(logger);
                values = logger.m;
                break;
            }
            case 1: {
                b3_2 logger = ((y3_2) ((s3_2) this.target).a).i;
                y3_2.k(logger);
                if (primary) {
                    values = logger.g;
                } else if (secondary) {
                    values = logger.f;
                } else {
                    values = logger.h;
                }
                break;
            }
            case 3: {
                b3_2 logger = ((y3_2) ((s3_2) this.target).a).i;
                y3_2.k(logger);
                values = logger.n;
                break;
            }
            case 4: {
                b3_2 logger = ((y3_2) ((s3_2) this.target).a).i;
                y3_2.k(logger);
                if (primary) {
                    values = logger.j;
                } else if (secondary) {
                    values = logger.i;
                } else {
                    values = logger.k;
                }
                break;
            }
            default: {
                b3_2 logger = ((y3_2) ((s3_2) this.target).a).i;
                y3_2.k(logger);
                values = logger.l;
                break;
            }
        }
        switch (list.size()) {
            case 1:
                values.b(list.get(0), str);
                return;
            case 2:
                values.c(list.get(0), list.get(1), str);
                return;
            // Unlike the one- and two-item calls, d takes the message first and the items after
            // it.
            case 3:
                values.d(str, list.get(0), list.get(1), list.get(2));
                return;
            default:
                values.a(str);
                return;
        }
    }

    /**
     * Returns early, after k() has run on the target's j, when the target's g() is true. A
     * non-empty bundle becomes a URI whose path is str, or "auto" when str is empty, with one
     * query parameter per key, e.g. bundle {a: "1"} and str "" give "auto?a=1".
     */
    public void recordEvent(Bundle bundle, String str) {
        x3_2 worker = ((y3_2) this.target).j;
        y3_2.k(worker);
        worker.k();
        if (((y3_2) this.target).g()) {
            return;
        }
        String eventUri;
        if (bundle.isEmpty()) {
            eventUri = null;
        } else {
            String path = str.isEmpty() ? "auto" : str;
            Uri.Builder builder = new Uri.Builder();
            builder.path(path);
            for (String key : bundle.keySet()) {
                builder.appendQueryParameter(key, bundle.getString(key));
            }
            eventUri = builder.build().toString();
        }
        // An empty bundle leaves eventUri null, so neither the URI nor the timestamp is written.
        if (TextUtils.isEmpty(eventUri)) {
            return;
        }
        m3_2 prefs = ((y3_2) this.target).h;
        y3_2.i(prefs);
        // The URI goes into t before the current time goes into u; u is what hasTimestamp and
        // isSessionExpired read.
        prefs.t.d(eventUri);
        m3_2 prefs2 = ((y3_2) this.target).h;
        y3_2.i(prefs2);
        long currentTimeMillis = System.currentTimeMillis();
        prefs2.u.b(currentTimeMillis);
    }


    /**
     * Type 16 saves the scanned image before showing it, with a ButtonClickListener as target.
     * Every other type expects a CameraClickListener and switches to tab "52".
     */
    @Override
    public void onRefreshed() {
        switch (type) {
            case 16:
                // The scanned image is taken from the activity's widgetHandler.c and is saved
                // through the fragment before it is added to the activity.
                ScannerImage circulaScannerImage = (ScannerImage) ((TabBarActivity) ((ButtonClickListener) target).fragment.getActivity()).widgetHandler.c;
                CircularScanResultFragment.saveImage(((ButtonClickListener) target).fragment, circulaScannerImage);

                ((TabBarActivity) ((ButtonClickListener) target).fragment.getActivity()).addCirculaImage(circulaScannerImage);
                break;
            default:
                ((TabBarActivity) ((CameraClickListener) target).owner.getActivity()).showScreen("52", false);
                break;
        }
    }

    @Override
    public void onNotifyListenerFailed() {

    }

    /**
     * The holder must be a LocationServiceHolder and target the type 8 LocationResult. The last
     * entry in the list counts as the latest location; an empty list only logs, and otherwise the
     * holder's locationService broadcasts a LOCATION intent carrying that location under
     * "location".
     */
    @Override
    public void notifyListener(Object holder) {
        LocationServiceHolder locationServiceHolder = (LocationServiceHolder) holder;
        LocationResult locationResult = (LocationResult) target;

        List<Location> locations = locationResult.getLocations();
        Location latestLocation = (locations.isEmpty()) ? null : locations.get(locations.size() - 1);

        if (latestLocation != null) {
            Intent intent = new Intent("de.soldavik.android.soldavik2go.LOCATION");
            List<Location> resultLocations = locationResult.getLocations();
            Location resultLocation = (resultLocations.isEmpty()) ? null : resultLocations.get(resultLocations.size() - 1);
            intent.putExtra("location", resultLocation);
            locationServiceHolder.locationService.sendBroadcast(intent);
        } else {
            AppLog.logInfo(LocationServiceHolder.class.getName(), "onCreate()", "Location last result is null", null);
        }
    }


    /**
     * Type 17 reloads its CirculaExpenseFragment; every other type expects a WebViewFragment.
     */
    @Override
    public void onNavigationAborted() {
        switch (type) {
            case 17:
                ((CirculaExpenseFragment) target).reload();
                break;
            default:
                ((WebViewFragment) target).reload();
                break;
        }
    }

    
    /**
     * Type 17 uses config key 14, other types key 6. When that config exists and both the "cid" of
     * url and the "cid" of the stored URL are non-empty, String.replace swaps every occurrence of
     * the old id's text in the stored URL for the new one, e.g. cid 7 to 9. logOut runs with the
     * same key whether or not the URL changed.
     */
    @Override
    public void onLogout(String url) {
        switch (type) {
            case 17:
                AppUtils.getApp(((CirculaExpenseFragment) target).webView.getContext());
                if (ConfigStore.getConfig(14) != null){
                    String newclientId = Uri.parse(url).getQueryParameter("cid");
                    AppUtils.getApp(((CirculaExpenseFragment) target).webView.getContext());
                    AppSettings appSettings = ConfigStore.getConfig(14);
                    appSettings.ensureLoaded();
                    String storedURL = appSettings.url;
                    String storedClientId = Uri.parse(storedURL).getQueryParameter("cid");
                    if (!AppUtils.isStringEmpty(newclientId) && !AppUtils.isStringEmpty(storedClientId)){
                        storedURL = storedURL.replace(storedClientId,newclientId );
                        AppUtils.getApp(((CirculaExpenseFragment) target).webView.getContext());
                        ConfigStore.getConfig(14).url = storedURL;
                    }
                }
                AppUtils.getApp(((CirculaExpenseFragment) target).getActivity()).logOut(((CirculaExpenseFragment) target).getActivity(),14);
                break;
            default:
                AppUtils.getApp(((WebViewFragment) target).webView.getContext());
                if (ConfigStore.getConfig(6) != null){
                    String newclientId = Uri.parse(url).getQueryParameter("cid");
                    AppUtils.getApp(((WebViewFragment) target).webView.getContext());
                    AppSettings appSettings = ConfigStore.getConfig(6);
                    appSettings.ensureLoaded();
                    String storedURL = appSettings.url;
                    String storedClientId = Uri.parse(storedURL).getQueryParameter("cid");
                    if (!AppUtils.isStringEmpty(newclientId) && !AppUtils.isStringEmpty(storedClientId)){
                        storedURL = storedURL.replace(storedClientId,newclientId );
                        AppUtils.getApp(((WebViewFragment) target).webView.getContext());
                        ConfigStore.getConfig(6).url = storedURL;
                    }
                }
                AppUtils.getApp(((WebViewFragment) target).getActivity()).logOut(((WebViewFragment) target).getActivity(),6);
                break;
        }
    }

    /**
     * Only type 17 acts. Offline, or on the expected page, it switches to screen "3"; online but
     * elsewhere, the page's doButtonBack() script handles the back step.
     */
    @Override
    public void onLoadStarted() {
        switch (type) {
            case 17:
                if(AppUtils.isNetworkAvailable(((CirculaExpenseFragment) target).getActivity())){
                    if (((CirculaExpenseFragment) target).webView.isOnExpectedPage) {
                        ((TabBarActivity) ((CirculaExpenseFragment) target).getActivity()).showScreen("3", true);
                    } else {
                        ((CirculaExpenseFragment) target).webView.evaluateJavascript("doButtonBack()", null);
                    }
                } else {
                    ((TabBarActivity) ((CirculaExpenseFragment) target).getActivity()).showScreen("3", true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only type 17 acts, asking the loaded page to run doButtonClose(); the other types do
     * nothing.
     */
    @Override
    public void onReloadRequested() {
        switch (type) {
            case 17:
                ((CirculaExpenseFragment) target).webView.evaluateJavascript("doButtonClose()",null);
                break;
            default:
                break;
        }
    }

    /**
     * For type 17, url is a key into TITLE_RES_IDS, not an address. A known key sets the title,
     * titleId and listType, and shows the action button only for "CirculaExpenseList". An unknown
     * key clears the title and turns the left text button into a back button. Any exception is
     * logged and swallowed, so a failed header update never breaks page loading.
     */
    @Override
    public void onPageLoaded(String url) {
        switch (type) {
            case 17:
                try {
                    Integer integer = (Integer) BaseFragment.TITLE_RES_IDS.get(url);
                    if (integer != null) {
                        ((CirculaExpenseFragment) target).getActivity().setTitle(
                                ((TabBarActivity) ((CirculaExpenseFragment) target).getActivity()).getStrings().getString(integer.intValue()));

                        ((CirculaExpenseFragment) target).titleId = integer;
                        ((CirculaExpenseFragment) target).listType = url;
                        if (url.equals("CirculaExpenseList")) {
                            ((TabBarActivity) ((CirculaExpenseFragment) target).getActivity()).showActionButton(new ActionDispatcher(18, this));
                        } else {
                            ((TabBarActivity) ((CirculaExpenseFragment) target).getActivity()).hideActionButton();
                        }
                    } else {
                        ((CirculaExpenseFragment) target).getActivity().setTitle("");
                        ((TabBarActivity) ((CirculaExpenseFragment) target).getActivity()).setBackButtonText(
                                ((TabBarActivity) ((CirculaExpenseFragment) target).getActivity()).getStrings().getString(R.string.button_back));
                        ((TabBarActivity) ((CirculaExpenseFragment) target).getActivity()).getLeftTextButton().setOnClickListener(new androidx.appcompat.app.b_2(6, this));
                        ((TabBarActivity) ((CirculaExpenseFragment) target).getActivity()).hideActionButton();
                    }
                } catch (Exception ex) {
                    AppLog.logError(ActionHandler.class.getName(), "updateHeader()", "Unable to set header for circula web view fragment", null);
                }
                break;
            default:
                break;
        }
    }

    
    /**
     * Both branches follow one pattern: the first progress call disables the web view and shows
     * the bar, reaching the bar's max re-enables it and hides the bar, and a partial load may open
     * a non-cancelable wait dialog. Type 17 gates the dialog on isResumed and also needs network
     * to show it; the default branch gates on isLoading. Example with max 100: 40 shows the bar
     * and a dialog, and 100 then dismisses it.
     */
    @Override
    public void onProgress(int progress) {
        switch (type) {
            case 17:
                ((CirculaExpenseFragment) target).progressBar.setProgress(progress);

                if (((CirculaExpenseFragment) target).progressBar.getVisibility() == View.GONE) {
                    ((CirculaExpenseFragment) target).webView.setEnabled(false);
                    ((CirculaExpenseFragment) target).progressBar.setVisibility(View.VISIBLE);
                    ((CirculaExpenseFragment) target).progressBar.setVisibility(View.VISIBLE);
                }

                if (progress >= ((CirculaExpenseFragment) target).progressBar.getMax()) { // WebView finished loading
                    ((CirculaExpenseFragment) target).webView.setEnabled(true);
                    ((CirculaExpenseFragment) target).progressBar.setVisibility(View.GONE);

                    // The dialog is dismissed and the field cleared only while the fragment is
                    // resumed; otherwise the field keeps the dialog, and the else branch below
                    // creates no second one while it is set.
                    if (((CirculaExpenseFragment) target).waitDialog != null && ((CirculaExpenseFragment) target).waitDialog.isDialogShowing()
                            && ((CirculaExpenseFragment) target).isResumed) {
                        ((CirculaExpenseFragment) target).waitDialog.dismiss();
                        ((CirculaExpenseFragment) target).waitDialog = null;
                    }
                    
                } else if ((progress == 0 || !((CirculaExpenseFragment) target).webView.hasError) && ((CirculaExpenseFragment) target).getActivity() != null && ((TabBarActivity) ((CirculaExpenseFragment) target).getActivity()).isAppInForeground() && (((CirculaExpenseFragment) target).waitDialog == null && ((CirculaExpenseFragment) target).isResumed)) {
                    ((CirculaExpenseFragment) target).waitDialog = new WaitDialogFragment();
                    ((CirculaExpenseFragment) target).waitDialog.messageId = R.string.PKHud_defaultWaitMessage;
                    ((CirculaExpenseFragment) target).waitDialog.setCancelable(false);

                    if (!((CirculaExpenseFragment) target).waitDialog.isDialogShowing()) {
                        if (AppUtils.isNetworkAvailable(((CirculaExpenseFragment) target).getActivity())) {
                            androidx.fragment.app.FragmentManager fragmentManager = ((TabBarActivity) ((CirculaExpenseFragment) target).getActivity()).getSupportFragmentManager();
                            ((CirculaExpenseFragment) target).waitDialog.show(fragmentManager, null);
                        }
                    }
                }
                break;
            default:

                ((WebViewFragment) target).progressBar.setProgress(progress);

                if (((WebViewFragment) target).progressBar.getVisibility() == View.GONE) {
                    ((WebViewFragment) target).webView.setEnabled(false);
                    ((WebViewFragment) target).progressBar.setVisibility(View.VISIBLE);
                    ((WebViewFragment) target).progressBar.setVisibility(View.VISIBLE);
                }
                
                if (progress >= ((WebViewFragment) target).progressBar.getMax()) { // WebView finished loading
                    ((WebViewFragment) target).webView.setEnabled(true);
                    ((WebViewFragment) target).progressBar.setVisibility(View.GONE);

                    if (((WebViewFragment) target).waitDialog != null && ((WebViewFragment) target).waitDialog.isDialogShowing()
                            && ((WebViewFragment) target).isLoading) {
                        ((WebViewFragment) target).waitDialog.dismiss();
                        ((WebViewFragment) target).waitDialog = null;
                    }
                    
                } else if ((progress == 0 || !((WebViewFragment) target).webView.hasError) && ((WebViewFragment) target).getActivity() != null && ((TabBarActivity) ((WebViewFragment) target).getActivity()).isAppInForeground() && (((WebViewFragment) target).waitDialog == null && ((WebViewFragment) target).isLoading)) {
                    ((WebViewFragment) target).waitDialog = new WaitDialogFragment();
                    ((WebViewFragment) target).waitDialog.messageId = R.string.PKHud_defaultWaitMessage;
                    ((WebViewFragment) target).waitDialog.setCancelable(false);

                    if (!((WebViewFragment) target).waitDialog.isDialogShowing()) {
                        androidx.fragment.app.FragmentManager fragmentManager = ((TabBarActivity) ((WebViewFragment) target).getActivity()).getSupportFragmentManager();
                        ((WebViewFragment) target).waitDialog.show(fragmentManager, null);
                    }
                }
                break;
        }
    }

    @Override
    public void m() {

    }

    /**
     * The target must be a j0 and nothing happens while its q is null. An open overflow menu
     * closes panel 108; otherwise the menu is reported open for panel 108 only if
     * onPreparePanel(0, ...) returns true.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        j0 actionBar = (j0) target;
        if (actionBar.q != null) {
            if (actionBar.o.isOverflowMenuShowing()) {
                ((j0) target).q.onPanelClosed(108, menu);
            } else if (((j0) target).q.onPreparePanel(0, null, menu)) {
                ((j0) target).q.onMenuOpened(108, menu);
            }
        }
    }

    /**
     * Returns false, reporting every item as not handled here.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return false;
    }

    /**
     * Both branches are the same and pass only data, fragmentTag and reload on; tabId, url and
     * tabName are ignored.
     */
    @Override
    public void onLoginSuccess(Object data, String fragmentTag, String tabId, String url, String tabName, boolean reload) {
        switch (type) {
            case 15:
                loadPage((AppSettings) data, fragmentTag, reload);
                break;
            default:
                loadPage((AppSettings) data, fragmentTag, reload);
                break;
        }
    }

    /**
     * Type 15 reports a failed login as SearchResultHandler does for the same sync: the server's
     * error message when there is one, otherwise the password prompt. Other types ignore it.
     */
    @Override
    public void onRefreshFailed() {
        switch (type) {
            case 15:
                TabBarActivity activity = (TabBarActivity) target;
                String errorMessage = ConfigStore.getCurrentConfig().errorMessage;
                if (!TextFormatter.isBlank(errorMessage) && !AppUtils.isStringEmpty(errorMessage)) {
                    activity.pendingError = new TaggedValue("errortitle", errorMessage);
                    activity.showErrorDialog(false);
                } else {
                    activity.pendingError = new TaggedValue("", activity.getStrings().getString(R.string.ONUserCredentialsViewController_PasswordAlertTitle));
                    activity.showPasswordPrompt();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Type 15 reuses the activity's secondaryTask unless it is null or finished, and executes it
     * only while isPending() holds, with five empty strings. Other types expect an
     * ApprovalListFragment and do nothing while its webView is null. Otherwise they set cookies
     * from CookieHelper.getCookies(15) and load data.cidUrl with the locale's language appended,
     * e.g. "a/b?cid=3" with "de" becomes "a/b?cid=3&language=de".
     */
    public void loadPage(AppSettings data, String fragmentTag, boolean reload) {
        switch(type){
            case 15:
                if (((TabBaseActivity)target).secondaryTask == null || ((TabBaseActivity)target).secondaryTask.isFinished()) {
                    ((TabBaseActivity)target).secondaryTask = new DataSyncTask((TabBaseActivity)target, reload);
                }
                if (((TabBaseActivity)target).secondaryTask.isPending()) {
                    ((TabBaseActivity)target).secondaryTask.execute(new String[]{"", "", "", "", ""});
                }
                break;
            default:
                ApprovalListFragment fragment = (ApprovalListFragment)target;
                if(fragment.webView!= null){
                    Activity activity = fragment.getActivity();
                    Hashtable<String, String> cookies = new Hashtable<String, String>();
                    Hashtable<String,String> cookieDetail = new Hashtable<String,String>();
                    String languageCode = AppUtils.getLocaleCode(activity);
                    ((ApprovalListFragment)target).webView.setWebViewCookies(CookieHelper.getCookies(15));
                    AppSettings config = data;
                    config.ensureLoaded();
                    Uri.Builder urlBuilder = Uri.parse(data.cidUrl).buildUpon();
                    urlBuilder.appendQueryParameter("language", languageCode);
                    String permissionRequestUrl = urlBuilder.build().toString();
                    ((ApprovalListFragment)target).webView.loadUrl(permissionRequestUrl);
                }
                break;
        }
    }

    /**
     * Type 15 reports 4 and every other type 15.
     */
    @Override
    public int getCompanyId() {
        switch (type) {
            case 15:
                return 4;
        }
        return 15;
    }

    
    /**
     * The target must be a ServerRequestTask whose context is a TabBarActivity. On success a null
     * result counts as an empty token and sends nothing. A non-empty token goes to
     * config.pushTokenUrl with username, secure token, token and app type. Only after that request
     * succeeds is "FCMTokenKey" cleared with a synchronous commit and every session logged out.
     * IOException and ApiException are only logged. onTokenHandled runs on every path that ends
     * normally.
     */
    @Override
    public void onComplete(Task task) {
        ServerConnection sc;
        if (!task.isSuccessful()) {
            AppLog.logInfo(ActionHandler.class.getName(), "initFCM()", "getInstanceId failed", task.getException());
        } else {
            String fcmToken = (task.getResult() != null) ? ((InstanceIdResult) task.getResult()).getToken() : "";

            // the token itself is not written to the log
            AppLog.logInfo(ActionHandler.class.getName(), "initFCM()", "new token received", null);

            if (!fcmToken.isEmpty()) {
                Credentials credentials = AppUtils.getLoginData(((ServerRequestTask) target).context);
                sc = new ServerConnection(((ServerRequestTask) target).context);

                final String MY_SP_PREFS = "FCMTokenSharedPreferences";

                String userName = credentials.username;
                String fcmToken2 = fcmToken;
                String appType = "android_2016";

                AppSettings config = ((ServerRequestTask) target).getSettings();
                config.ensureLoaded();
                Uri.Builder urlBuilder = Uri.parse(config.pushTokenUrl).buildUpon();
                urlBuilder.appendQueryParameter("username", userName);
                urlBuilder.appendQueryParameter("securetoken", ServerConnection.generateSecureToken(userName));
                urlBuilder.appendQueryParameter("token", fcmToken2);
                urlBuilder.appendQueryParameter("apptype", appType);
                String requestUrl = urlBuilder.build().toString();

                try {
                    sc.getContentStream(requestUrl, 2);
                    SharedPreferences preferences = ((ServerRequestTask) target).context.getSharedPreferences(MY_SP_PREFS,
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("FCMTokenKey","");
                    editor.commit();
                    AppUtils.getApp(((ServerRequestTask) target).context);
                    Soldavik2GoApplication.logOutAll((Activity) ((ServerRequestTask) target).context);
                } catch (IOException e) {
                    AppLog.logError(ActionHandler.class.getName(), "doInBackground", "Device logout response failed with exception", e);
                } catch (ApiException e) {
                    AppLog.logError(ActionHandler.class.getName(), "doInBackground", "Device logout connection failed due to sessionend", e);
                }
            }
        }
        ((TabBarActivity) ((ServerRequestTask) target).context).onTokenHandled();
    }

    /**
     * Returns whether a FontsContractCompat.FontInfo is italic; any other argument throws
     * ClassCastException.
     */
    @Override
    public boolean r(Object fontInfo) {
        return ((FontsContractCompat.FontInfo) fontInfo).isItalic();
    }

    /**
     * Mirrors getDecoratedEnd: type 0 subtracts the left inset and margin from the left edge, e.g.
     * left 20, inset 4, margin 8 gives 8; other types do the same with top.
     */
    public int getDecoratedStart(View view){
        switch (this.type) {
            case 0:
                q0_2 paramObject = (q0_2) view.getLayoutParams();
                return view.getLeft() - ((q0_2) view.getLayoutParams()).b.left - paramObject.leftMargin;
            default:
                q0_2 layoutParams = (q0_2) view.getLayoutParams();
                return view.getTop() - ((q0_2) view.getLayoutParams()).b.top - layoutParams.topMargin;
        }
    }

    /**
     * Every type other than 9 gets a null target, so any callback that casts target fails on such
     * a handler.
     */
    public ActionHandler(int type) {
        this.type = type;
        // only type 9 carries a map as its target
        if (type != 9) {
            this.target = null;
            return;
        }
        this.target = new HashMap<>();
    }


    /** Type 21 on the itineraries list: a recycled row drops its map content. */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Holders of other classes, and rows without a map, are left untouched; MAP_TYPE_NONE
        // stops the recycled map from drawing base tiles.
        if (holder instanceof ItineraryBaseView && ((ItineraryBaseView) holder).map != null) {
            ((ItineraryBaseView) holder).map.clear();
            ((ItineraryBaseView) holder).map.setMapType(GoogleMap.MAP_TYPE_NONE);
        }
    }
}
