/*
 * A multi-purpose callback object: the kind field picks which branch each callback method runs,
 * and target holds the object that branch works on, cast to the type that branch expects. Its
 * methods cover Play services connection results, menu clicks and hover timing, refresh and login
 * outcomes for several screens, JSON encoding, and a string tag stack. The tag stack is shared by
 * pushTag, peekTop, peekSecond, popTop and collapseTrailing, which all treat target as a List of
 * strings. A kind must be paired with a matching target, because a mismatch only fails with a
 * ClassCastException when a callback runs.
 */
package app.dispatch;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.j0;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarFields;
import androidx.core.view.WindowInsetsCompat;

import app.images.AppSettings;
import app.images.ScannedImage;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.layouts.DrawView;

import h.g_2;
import h.h_2;
import h.i_2;

import app.base.AppLog;
import app.base.FragmentTab;

import app.async.ActionHandler;

import app.login.Credentials;

import app.screens.AccountFragment;
import app.screens.CirculaExpenseFragment;
import app.screens.PasswordExplanationFragment;
import app.screens.ScannerClickListener2;

import app.screens2.ApprovalListFragment;
import app.screens2.WebViewFragment;

import app.tasks.LoginCallback;
import app.tasks.RefreshCallback;

import app.util.AppUtils;
import app.util.ConfigStore;
import app.util.CookieHelper;
import app.util.TaggedValue;
import app.util.TextFormatter;

import app.webview.BaseWebView;

import app.core3.MultiTaskHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l2.p3_2;

import com.google.android.gms.common.internal.BaseGmsClient;
import app.parcel3.e_2;

/**
 * No method checks that target fits kind before casting it. onConnectionFailed,
 * onReportServiceBinding, onItemHoverEnter/Exit and writeObject ignore kind entirely.
 */
public final class ActionDispatcher implements ActionMenuView.OnMenuItemClickListener, Toolbar.OnMenuItemClickListener, MenuItemHoverListener, BaseGmsClient.ConnectionProgressReportCallbacks, BaseGmsClient.BaseOnConnectionFailedListener, RefreshCallback, LoginCallback {

    /**
     * Kind values handled below are 0, 2, 10, 14, 16, 17, 18, 19, 20 and 21. Any other value
     * reaches the default branch of whichever switch it hits.
     */
    public final int kind;
    /**
     * Its runtime type depends on kind, for example an AccountFragment for 17, a List for 16 and a
     * WebViewFragment for 21.
     */
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Forwards the result unchanged to target, which must implement OnConnectionFailedListener.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        ((OnConnectionFailedListener) this.target).onConnectionFailed(connectionResult);
    }

    @Override
    public final void onReportServiceBinding(ConnectionResult connectionResult2) {
        // Error code 0 is ConnectionResult.SUCCESS. On success the target's g is called with null
        // and the value of p(); on any other code the target's p listener is told instead, and if
        // that listener is null the failure is dropped.
        if (connectionResult2.getErrorCode() == 0) {
            e_2 manager = (e_2) target;
            manager.g(null, manager.p());
        } else {
            BaseGmsClient.BaseOnConnectionFailedListener failedListener = ((e_2) target).p;
            if (failedListener != null) {
                failedListener.onConnectionFailed(connectionResult2);
            }
        }
    }

    /**
     * Kind 14 has no tag list, so pushTag does nothing and the peek methods return "2". Kind 16
     * starts an empty tag list. Other kinds hold a WindowInsetsCompat.Builder.
     */
    public ActionDispatcher(int i_1) {
        kind = i_1;
        switch (i_1) {
            case 14: {
                target = null;
                break;
            }
            // The list starts empty, so the peek methods return "2" until the first pushTag.
            case 16: {
                target = new ArrayList();
                break;
            }
            default: {
                // The builder picks its implementation by SDK level itself.
                target = new WindowInsetsCompat.Builder();
            }
        }
    }

    /**
     * checkNotNull throws before target is assigned, so a kind 10 instance never holds a null
     * source.
     */
    public ActionDispatcher(p3_2 parcelSource) {
        this.kind = 10;
        Preconditions.checkNotNull(parcelSource);
        this.target = parcelSource;
    }

    /**
     * Kind 0 maps each entry's key to its service. If two entries share a key, the one the set
     * iterator yields later wins; an empty set gives an empty map.
     */
    public ActionDispatcher(Set set) {
        this.kind = 0;
        this.target = new HashMap();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ServiceEntry registration = (ServiceEntry) it.next();
            ((Map) this.target).put(registration.key, registration.service);
        }
    }

    /**
     * Tags are compared with ==, so a match needs the very String instances of these literals
     * (interned constants). An equal string built at runtime never matches. Phase one repeatedly
     * removes the top three entries while the entries below the top read "31","38","32". For
     * example [A,"31","38","32",X] becomes [A,"31"]. Phase two then repeatedly removes the top two
     * while the entries below the top read "31","32". For example ["31","32",Y] becomes ["31"].
     * Each phase leaves "31" on top.
     */
    public final void collapseTrailing() {
        String str = "32";
        if (((List)this.target).size() >= 4 && this.peekSecond() == str) {
            String str_1 = "38";
            if (((List)this.target).get(((List)this.target).size() - 3) == str_1) {
                String str_2 = "31";
                if (((List)this.target).get(((List)this.target).size() - 4) == str_2) {
                    // The loop re-tests the same pattern after each removal, so stacked repeats
                    // such as "31","38","32",X,"38","32",Z collapse in turn.
                    while (true) {
                        if (((List)this.target).size() >= 4 && this.peekSecond() == str) {
                            String str_3 = "38";
                            if (((List)this.target).get(((List)this.target).size() - 3) == str_3) {
                                String str_4 = "31";
                                if (((List)this.target).get(((List)this.target).size() - 4) == str_4) {
                                    this.popTop();
                                    this.popTop();
                                    this.popTop();
                                    continue;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
        // This runs after phase one, so a list that phase one has just reduced to end in "31" is
        // tested again here.
        if (((List)this.target).size() >= 3 && this.peekSecond() == str) {
            String str_5 = "31";
            if (((List)this.target).get(((List)this.target).size() - 3) == str_5) {
                while (true) {
                    if (((List)this.target).size() >= 3 && this.peekSecond() == str) {
                        String str_6 = "31";
                        if (((List)this.target).get(((List)this.target).size() - 3) == str_6) {
                            this.popTop();
                            this.popTop();
                            continue;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Does nothing when target is null (kind 14). The push is skipped only if the top is the same
     * String instance, so repeated pushes of one literal keep a single entry, but an equal yet
     * distinct String is still added.
     */
    public final void pushTag(String str) {
        if (this.target != null) {
            if (((List)this.target).isEmpty() || ((List)this.target).get((((List)this.target).size() - 1)) != str) {
                ((List)this.target).add(str);
            }
        }
    }

    @Override
    public final void onRefreshed() {
        // 17 unlocks tabs and opens the password screen, 18 reloads a Circula expense web view,
        // and 19 applies perspective correction. Every other kind reloads an approval list.
        // Placing default above case 19 does not change which branch 19 takes.
        switch (this.kind) {
            case 17: {
                // Runs only while the fragment is attached and the activity reports locked tabs,
                // so a repeated refresh after unlocking does nothing.
                if (((AccountFragment)this.target).getActivity() != null && ((TabBarActivity)((AccountFragment)this.target).getActivity()).hasLockedTabs()) {
                    ((TabBarActivity)((AccountFragment)this.target).getActivity()).tabsUnlocked = true;
                    TabBarActivity tabbarActivity = (TabBarActivity)((AccountFragment)this.target).getActivity();
                    ((ImageView)tabbarActivity.tabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tab_image)).setImageDrawable(tabbarActivity.getTabIcon(0, false, tabbarActivity.tabHost.getCurrentTab() == 0));
                    tabbarActivity.tabHost.getTabWidget().getChildTabViewAt(0).setEnabled(true);
                    ((ImageView)tabbarActivity.tabHost.getTabWidget().getChildTabViewAt(5).findViewById(R.id.tab_image)).setImageDrawable(tabbarActivity.getTabIcon(5, false, tabbarActivity.tabHost.getCurrentTab() == 5));
                    tabbarActivity.tabHost.getTabWidget().getChildTabViewAt(5).setEnabled(true);
                    TabBarActivity tabbarActivity_1 = (TabBarActivity)((AccountFragment)this.target).getActivity();
                    AccountFragment fragment = (AccountFragment)this.target;
                    // The login fields are read from the account fragment so the new password
                    // screen can be handed the same credentials.
                    Credentials credentials = AppUtils.readLoginFields(fragment.userIdField, fragment.passwordField);
                    // Mode 1 is SOFT_INPUT_STATE_UNCHANGED.
                    tabbarActivity_1.getWindow().setSoftInputMode(1);
                    tabbarActivity_1.updateTitleBar(false);
                    FragmentManager fragmentManager = tabbarActivity_1.getFragmentManager();
                    FragmentTransaction fragmentTransaction_1 = fragmentManager.beginTransaction();
                    if (tabbarActivity_1.activeTab != null) {
                        fragmentTransaction_1.remove(tabbarActivity_1.activeTab.fragment);
                        fragmentTransaction_1.commit();
                        // The removal is forced to complete now, so the old fragment is gone
                        // before the new one is added to the same container.
                        fragmentManager.executePendingTransactions();
                    }
                    // The same "13" is used as screen tag, FragmentTab tag, title and fragment
                    // tag, and these must stay in step.
                    tabbarActivity_1.setScreenTag("13");
                    FragmentTransaction fragmentTransaction_2 = fragmentManager.beginTransaction();
                    PasswordExplanationFragment fragment_1 = new PasswordExplanationFragment();
                    fragment_1.passwordSettings = credentials;
                    tabbarActivity_1.activeTab = new FragmentTab("13", PasswordExplanationFragment.class);
                    tabbarActivity_1.activeTab.fragment = fragment_1;
                    tabbarActivity_1.activeTab.title = "13";
                    fragmentTransaction_2.add(android.R.id.tabcontent, fragment_1, "13");
                    fragmentTransaction_2.commit();
                    fragmentManager.executePendingTransactions();
                }
                break;
            }
            case 18: {
                ((CirculaExpenseFragment)((ActionHandler)this.target).target).webView.getListener().onReloadRequested();
                break;
            }
            default: {
                ((ApprovalListFragment)this.target).webView.getListener().onReloadRequested();
                break;
            }
            case 19: {
                // Reads the captured image from the activity's widgetHelper.f; the corrected image
                // is later stored in widgetHelper.g.
                ScannedImage scannedImage = (ScannedImage)((TabBarActivity)((ScannerClickListener2)this.target).fragment.getActivity()).widgetHelper.f;
                byte[] data = scannedImage.data;
                ImageView imageView = (ImageView)((ScannerClickListener2)this.target).fragment.rootLayout.findViewById(R.id.resultImageView);
                DrawView drawView = (DrawView)((ScannerClickListener2)this.target).fragment.rootLayout.findViewById(R.id.perspectiveCorrectionDrawView);
                // The four corner points are the centres of the draw view's dot views, taken in
                // order from dot 1 to dot 4.
                List<PointF> list = Arrays.asList(new PointF(DrawView.getCenterX(drawView.getDotView1()), DrawView.getCenterY(drawView.getDotView1())), new PointF(DrawView.getCenterX(drawView.getDotView2()), DrawView.getCenterY(drawView.getDotView2())), new PointF(DrawView.getCenterX(drawView.getDotView3()), DrawView.getCenterY(drawView.getDotView3())), new PointF(DrawView.getCenterX(drawView.getDotView4()), DrawView.getCenterY(drawView.getDotView4())));
                Bitmap bitmap_1 = BitmapFactory.decodeByteArray(scannedImage.data, 0, scannedImage.data.length);
                // The transformation is given the result view's current image matrix along with
                // the corner list.
                Bitmap performTransformation = new MultiTaskHelper(bitmap_1).performTransformation(imageView.getImageMatrix(), list);
                // If the transformation returns null, data keeps the original bytes, so g still
                // receives an image.
                if (performTransformation != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Encoded as JPEG at quality 90. The transformed bitmap is recycled only after
                    // its bytes have been copied out.
                    performTransformation.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                    data = byteArrayOutputStream.toByteArray();
                    performTransformation.recycle();
                }
                ScannedImage scannedImage_1 = new ScannedImage();
                scannedImage_1.data = data;
                ((TabBarActivity)((ScannerClickListener2)this.target).fragment.getActivity()).widgetHelper.g = scannedImage_1;
                // The layout listener is detached before switching to screen "32", so it does not
                // fire again for this image view.
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(((ScannerClickListener2)this.target).fragment.layoutListener);
                ((TabBarActivity)((ScannerClickListener2)this.target).fragment.getActivity()).showScreen("32", false);
                break;
            }
        }
    }

    @Override
    public final void onLoginSuccess(Object obj, String str, String str_1, String str_2, String str_3, boolean z) {
        // Kind 21 expects obj to be AppSettings and target a WebViewFragment. Every other kind
        // expects obj to be a URL string and opens it through ACTION_VIEW from the BaseWebView's
        // activity.
        switch (this.kind) {
            case 21: {
                AppSettings appSettings_1 = (AppSettings)obj;
                // If the fragment has no web view yet, nothing is loaded.
                if (((WebViewFragment)this.target).webView != null) {
                    Activity activity = ((WebViewFragment)this.target).getActivity();
                    new Hashtable<>();
                    new Hashtable<>();
                    AppUtils.getLocaleCode(activity);
                    ((WebViewFragment)this.target).webView.setWebViewCookies(CookieHelper.getCookies(6));
                    // The wait dialog is dismissed only if it is still showing and the fragment is
                    // marked as loading. Clearing the field afterwards stops a second dismiss.
                    if (((WebViewFragment)this.target).waitDialog != null && ((WebViewFragment)this.target).waitDialog.isDialogShowing() && ((WebViewFragment)this.target).isLoading) {
                        ((WebViewFragment)this.target).waitDialog.dismiss();
                        ((WebViewFragment)this.target).waitDialog = null;
                    }
                    String string = AppUtils.getApp(((TabBarActivity)((WebViewFragment)this.target).getActivity())).rebookingOrderNumber;
                    String string_1 = AppUtils.getApp(((TabBarActivity)((WebViewFragment)this.target).getActivity())).rebookingGroupId;
                    // Rebooking needs both values non-empty. Both are reset to "" first, so the
                    // rebooking URL is loaded once. For order 123 and group 7 the URL is baseUrl +
                    // "&OrderNumber=123&GroupId4Rebooking=7", with the values appended unescaped.
                    if (string != null && !string.isEmpty() && string_1 != null && !string_1.isEmpty()) {
                        AppUtils.getApp(((TabBarActivity)((WebViewFragment)this.target).getActivity())).rebookingOrderNumber = "";
                        AppUtils.getApp(((TabBarActivity)((WebViewFragment)this.target).getActivity())).rebookingGroupId = "";
                        // ensureLoaded is called before baseUrl or url is read, on both paths.
                        appSettings_1.ensureLoaded();
                        BaseWebView baseWebView_1 = ((WebViewFragment)this.target).webView;
                        StringBuilder sb = new StringBuilder();
                        sb.append(appSettings_1.baseUrl);
                        sb.append("&OrderNumber=");
                        sb.append(string);
                        sb.append("&GroupId4Rebooking=");
                        sb.append(string_1);
                        baseWebView_1.loadUrl(sb.toString());
                    }
                    else {
                        appSettings_1.ensureLoaded();
                        ((WebViewFragment)this.target).webView.loadUrl(Uri.parse(appSettings_1.url).toString());
                    }
                }
                break;
            }
            default: {
                ((BaseWebView)this.target).activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(((String)obj)).buildUpon().build()));
                break;
            }
        }
    }

    @Override
    public final int getCompanyId() {
        switch (this.kind) {
            case 21: {
                return 6;
            }
            default: {
                return ((BaseWebView)this.target).getAsyncTaskType();
            }
        }
    }

    @Override
    public final void onRefreshFailed() {
        // Only kinds 17, 18 and 20 react. Any other kind ignores the failure.
        switch (this.kind) {
            case 17: {
                if (((AccountFragment)this.target).getActivity() != null) {
                    AppUtils.getApp(((AccountFragment)this.target).getActivity());
                    // Nothing is shown unless the current config reports an error.
                    if (ConfigStore.getCurrentConfig().hasError()) {
                        boolean credentialsRejected = true;
                        AppUtils.getApp(((AccountFragment)this.target).getActivity());
                        // WRONGPASSWORD or UNKNOWNUSERNAME, compared ignoring case, leaves
                        // credentialsRejected true and shows the title-plus-text dialog below.
                        // Other codes show either the server message under "errortitle" or just
                        // the password alert title.
                        if (!ConfigStore.getCurrentConfig().errorCode.equalsIgnoreCase("WRONGPASSWORD")) {
                            AppUtils.getApp(((AccountFragment)this.target).getActivity());
                            if (!ConfigStore.getCurrentConfig().errorCode.equalsIgnoreCase("UNKNOWNUSERNAME")) {
                                credentialsRejected = false;
                                AppUtils.getApp(((AccountFragment)this.target).getActivity());
                                // Both emptiness checks lead to the same title-only dialog with an
                                // empty tag. The server message is shown only if both helpers find
                                // it non-empty.
                                if (TextFormatter.isEmpty(ConfigStore.getCurrentConfig().errorMessage)) {
                                    TabBarActivity tabbarActivity9 = (TabBarActivity)((AccountFragment)this.target).getActivity();
                                    String k = ((TabBarActivity)((AccountFragment)this.target).getActivity()).getStrings().getString(R.string.ONUserCredentialsViewController_PasswordAlertTitle);
                                    tabbarActivity9.pendingError = new TaggedValue("", k);
                                    ((TabBarActivity)((AccountFragment)this.target).getActivity()).showErrorDialog(false);
                                } else {
                                    AppUtils.getApp(((AccountFragment)this.target).getActivity());
                                    if (AppUtils.isStringEmpty(ConfigStore.getCurrentConfig().errorMessage)) {
                                        TabBarActivity tabbarActivity10 = (TabBarActivity)((AccountFragment)this.target).getActivity();
                                        String k_1 = ((TabBarActivity)((AccountFragment)this.target).getActivity()).getStrings().getString(R.string.ONUserCredentialsViewController_PasswordAlertTitle);
                                        tabbarActivity10.pendingError = new TaggedValue("", k_1);
                                        ((TabBarActivity)((AccountFragment)this.target).getActivity()).showErrorDialog(false);
                                    } else {
                                        TabBarActivity tabbarActivity11 = (TabBarActivity)((AccountFragment)this.target).getActivity();
                                        AppUtils.getApp(((AccountFragment)this.target).getActivity());
                                        String string = ConfigStore.getCurrentConfig().errorMessage;
                                        tabbarActivity11.pendingError = new TaggedValue("errortitle", string);
                                        ((TabBarActivity)((AccountFragment)this.target).getActivity()).showErrorDialog(false);
                                    }
                                }
                            }
                        }
                        if (credentialsRejected) {
                            TabBarActivity tabbarActivity8 = (TabBarActivity)((AccountFragment)this.target).getActivity();
                            String k_2 = ((TabBarActivity)((AccountFragment)this.target).getActivity()).getStrings().getString(R.string.ONUserCredentialsViewController_PasswordAlertTitle);
                            String k_3 = ((TabBarActivity)((AccountFragment)this.target).getActivity()).getStrings().getString(R.string.ONUserCredentialsViewController_PasswordAlertText);
                            tabbarActivity8.pendingError = new TaggedValue(k_2, k_3);
                            ((TabBarActivity)((AccountFragment)this.target).getActivity()).showErrorDialog(false);
                        }
                        // The endpoint URL is cleared after every reported error, whatever the
                        // error code was.
                        AppUtils.setEndpointUrl(((AccountFragment)this.target).getActivity(), "");
                    }
                }
                break;
            }
            case 18: {
                // Logged under setTitleBarRightRefreshButton(); kinds 18 and 20 write the same
                // entry.
                AppLog.logError(ActionDispatcher.class.getName(), "setTitleBarRightRefreshButton()", "Refresh action failed", null);
                break;
            }
            case 20: {
                AppLog.logError(ActionDispatcher.class.getName(), "setTitleBarRightRefreshButton()", "Refresh action failed", null);
                break;
            }
        }
    }

    @Override
    public final void onItemHoverExit(MenuBuilder actionToken, MenuItem menuItem) {
        ((i_2)this.target).i.removeCallbacksAndMessages(actionToken);
    }

    public final void writeObject(Object obj, Writer writer) throws IOException {
        // Target must be a JsonDataEncoderBuilder. A fresh encoder is built on every call, and
        // IOException from the writer propagates.
        JsonDataEncoderBuilder config = (JsonDataEncoderBuilder)this.target;
        config.build().encode(obj, writer);
    }

    @Override
    public final void onItemHoverEnter(MenuBuilder actionToken, MenuItem actionResult) {
        ((i_2)this.target).i.removeCallbacksAndMessages((Object)null);
        int n = ((i_2)this.target).k.size();
        int i = 0;
        // Linear search of k for the entry whose b is this very menu, compared by identity. If
        // nothing matches, i becomes -1 and the method returns without posting.
        while (true) {
            if (i >= n) {
                i = -1;
            }
            else if (actionToken != ((h_2)((i_2)this.target).k.get(i)).b) {
                i++;
                continue;
            }

            break;
        }
        if (i == -1) {
            return;
        }
        // The entry after the match is handed to the runnable. With k of size 3, a match at index
        // 1 passes k.get(2), and a match at index 2 passes null.
        int n2 = i + 1;
        Object obj = null;
        if (n2 < ((i_2)this.target).k.size()) {
            obj = ((i_2)this.target).k.get(n2);
        }
        h_2 pair_1 = (h_2)obj;
        g_2 runnable2 = new g_2(this, pair_1, actionResult, actionToken, 0);
        // Posted with actionToken as the token, 200 ms ahead, so onItemHoverExit can cancel it for the same
        // token.
        long time = SystemClock.uptimeMillis();
        ((i_2)this.target).i.postAtTime(runnable2, actionToken, time + 200L);
    }

    /**
     * Returns "2" when the list is null (kind 14) or empty.
     */
    public final String peekTop() {
        String str = "2";
        if (((List)this.target) != null && !((List)this.target).isEmpty()) {
            str = (String)((List)this.target).get((((List)this.target).size() - 1));
        }
        return str;
    }

    /**
     * Needs at least two entries. ["a"] gives "2", and ["a","b"] gives "a".
     */
    public final String peekSecond() {
        String str = "2";
        if (((List)this.target) != null && ((List)this.target).size() >= 2) {
            String str_1 = (String)((List)this.target).get((((List)this.target).size() - 2));
            str = str_1;
        }
        return str;
    }

    public final void popTop() {
        // Removes the top only when more than one entry exists, so the bottom entry is never
        // popped. collapseTrailing relies on this and cannot empty the list.
        if (!AppUtils.isCollectionEmpty(((List)this.target))&& ((List)this.target).size() > 1) {
            ((List)this.target).remove((((List)this.target).size() - 1));
        }
    }

    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = this.kind;
        // Kind 2 forwards to the j0 target's q.c.onMenuItemSelected with feature id 0. Other kinds
        // read the toolbar's listener I.
        if (i != 2) {
            Toolbar.OnMenuItemClickListener onMenuItemClickListener_1 = ((ToolbarFields)this.target).I;
            boolean z = false;
            if (onMenuItemClickListener_1 != null) {
                // The stored listener is cast to ActionDispatcher, so any other listener type
                // fails here with a ClassCastException. With no listener the click reports false,
                // meaning not handled.
                return ((ActionDispatcher)onMenuItemClickListener_1).onMenuItemClick(menuItem);
            }
            return z;
        }
        else {
            return ((j0)this.target).q.c.onMenuItemSelected(0, menuItem);
        }
    }
}
