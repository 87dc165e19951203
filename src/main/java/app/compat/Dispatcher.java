/*
 * Bundles many unrelated callback and helper roles into one class, each picked by the kind set at
 * construction and each working on the single target object. The constructors fix the pair: kind 7
 * wraps a w_2 output and links it back to this instance for the field writers, kind 11 wraps a
 * y3_2 for debug checks, kind 14 holds shared preferences, and kind 3 a concurrent map for font
 * caching. Kind 17, or any other kind given with a fragment, drives web view screens. Each method
 * casts target to the type its role expects, so calling it on an instance built for another role
 * fails with ClassCastException.
 */
package app.compat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuViewFields;
import androidx.appcompat.widget.x_2;
import androidx.appcompat.widget.z2_2;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.clearcut.g1_2;
import com.google.android.gms.internal.clearcut.p_2;
import com.google.android.gms.internal.clearcut.r1_2;
import com.google.android.gms.internal.clearcut.w_2;
import com.google.android.gms.internal.measurement.j3_2;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmf;
import com.google.android.gms.internal.mlkit_vision_barcode.zzq;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.actions.DeferredAction;
import app.async.ActionHandler;
import app.base.AppLog;
import app.camera.BarcodeCameraView;
import app.core3.MultiTaskHelper;
import app.images.AppSettings;
import app.images.ScannerImage;
import app.screens.ButtonClickListener2;
import app.screens.CirculaExpenseFragment;
import app.screens2.ActionClickListener;
import app.screens2.ApprovalListFragment;
import app.screens2.BaseFragment;
import app.screens2.WebViewFragment;
import app.tasks.LoginCallback;
import app.tasks.RefreshCallback;
import app.util.AppUtils;
import app.util.CookieHelper;
import app.util.ConfigStore;
import app.util.WaitDialogFragment;
import app.webview.BaseWebView;
import app.webview.WebViewListener;

import app.barcode.i_2;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;

import w.j_2;

import x2.h_2;

import l2.b3_2;
import l2.d3_2;
import l2.x5;
import l2.y3_2;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Dispatcher implements MenuBuilder.Callback, Factory, BaseGmsClient.BaseConnectionCallbacks, d3_2, OnSuccessListener, LoginCallback, RefreshCallback, WebViewListener {
    public static volatile Dispatcher instance=null;

    /**
     * Reads the private native_instance field of Typeface by reflection. 0 stands for no handle
     * and is returned for a null typeface or when the field is missing or inaccessible;
     * createFromFamily skips caching on 0. Other exceptions from the reflective read are not
     * caught.
     */
    public static long getNativeFontHandle(Typeface typeface) {
        if (typeface == null) {
            return 0;
        }
        try {
            Field t=Typeface.class.getDeclaredField("native_instance");
            t.setAccessible(true);
            return ((Number) t.get(typeface)).longValue();
        } catch (NoSuchFieldException reason) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", reason);
            return 0;
        } catch (IllegalAccessException reason) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", reason);
            return 0;
        }
    }



    /**
     * Selects the role of this instance and cannot change after construction; several methods
     * branch on it, with 17 picking the expense screen over the general web view screen.
     */
    public final int kind;
    /**
     * The one object every method works on; its expected type depends on kind, and since it is not
     * final, callers may replace it.
     */
    public Object target;

    /**
     * Generic pairing of a role with its target; nothing checks that the given target has the type
     * the kind expects.
     */
    public Dispatcher(int kind, Object target){
        this.kind=kind;
        this.target=target;
    }

    /**
     * A null output is rejected before any assignment. Setting output.d to this instance creates
     * the back-reference that writeGroupField later passes on as w.d when writing nested content.
     */
    public Dispatcher(w_2 output) {
        this.kind=7;
        if (output == null) {
            throw new NullPointerException("output");
        }
        this.target=output;
        output.d=this;
    }

    /**
     * Role 11 is read only by shouldLogDebug; a null service is accepted here and fails there on
     * the first field access.
     */
    public Dispatcher(y3_2 service) {
        this.kind=11;
        this.target=service;
    }

    /**
     * Creates an empty container as target: kind 3 gets a ConcurrentHashMap for createFromFamily,
     * kind 4 a HashMap, kind 9 leaves target null, and every other kind gets a HashSet for
     * getUnmodifiableSet.
     */
    public Dispatcher(int kind) {
        this.kind=kind;
        if (kind == 3) {
            target=new ConcurrentHashMap<>();
        } else if (kind == 4) {
            target=new HashMap<>();
        } else if (kind != 9) {
            target=new HashSet<>();
        }
    }

    /**
     * target must hold the preferences before ensureNoBackupMarker runs, because that method reads
     * them and may clear them.
     */
    public Dispatcher(Context context) {
        this.kind=14;
        this.target=context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        ensureNoBackupMarker(context);
    }

    /**
     * target must be a provider of a Context. The package name is returned as is, and a null name
     * becomes the NullPointerException that a non-nullable provider contract requires.
     */
    @Override
    public Object get() {
        String packageName=((Context)((javax.inject.Provider)target).get()).getPackageName();
        if (packageName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
    }

    /**
     * The double goes out as its raw 64-bit pattern through the same X call that fixed 64-bit
     * fields use, so NaN payloads are kept; 1.0 becomes 0x3FF0000000000000.
     */
    public void writeDouble(int t, double e) {
        w_2 w=(w_2)target;
        w.X(t, Double.doubleToRawLongBits(e));
    }

    /**
     * Like writeDouble, the float is written as its raw 32-bit pattern through e0, the call
     * writeFixed32 also uses; 1.0f becomes 0x3F800000.
     */
    public void writeFloat(int t, float e) {
        w_2 w=(w_2)target;
        w.e0(t, Float.floatToRawIntBits(e));
    }

    /**
     * Shares the G call with writeUInt64, so signed and unsigned 64-bit values are passed on
     * unchanged; negative values are not zigzag-encoded, unlike in writeSInt64.
     */
    public void writeInt64(int t, long e) {
        w_2 w=(w_2)target;
        w.G(t, e);
    }

    public void writeBytes(int t, p_2 e) {
        w_2 w=(w_2)target;
        w.H(t, e);
    }

    /**
     * The value object must be a g1_2, and the argument order differs from this method's: the
     * value comes before e in the J call.
     */
    public void writeMessage(int t, r1_2 e, Object a) {
        w_2 w=(w_2)target;
        w.J(t, (g1_2)a, e);
    }

    /**
     * Returns true only when the service's b string is null or empty and the logger's tag is
     * loggable at DEBUG. y3_2.k runs on the logger before its tag is read; a non-empty b returns
     * false without touching the logger.
     */
    public boolean shouldLogDebug() {
        if(TextUtils.isEmpty(((y3_2)target).b)){
            b3_2 logger=((y3_2)target).i;
            y3_2.k(logger);
            if(Log.isLoggable(logger.w(), Log.DEBUG)){
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards all five values to the x5 target unchanged.
     */
    @Override
    public void a(String name, int status, Throwable error, byte[] body, Map headers) {
        ((x5)target).l(name, status, error, body, headers);
    }

    /**
     * writeStartGroup and writeEndGroup differ only in the second argument to O, 3 or 4. They must
     * be paired around the group's fields, as writeGroupField does.
     */
    public void writeStartGroup(int t) {
        w_2 w=(w_2)target;
        w.O(t, 3);
    }

    public void writeEndGroup(int t) {
        w_2 w=(w_2)target;
        w.O(t, 4);
    }

    /**
     * Zigzag encoding maps signed values to unsigned ones so that small negatives stay small. For
     * example, -3 becomes (-6) ^ (-1) = 5 and 3 becomes 6; the shift by 63 spreads the sign bit
     * across all bits.
     */
    public void writeSInt64(int t, long e) {
        w_2 w=(w_2)target;
        w.G(t, (e << 1) ^ (e >> 63));
    }

    /**
     * Emits the 3 marker, then the nested message through e using the back-reference set in the
     * w_2 constructor, then the 4 marker, so the two markers bracket the nested content.
     */
    public void writeGroupField(int t, r1_2 e, Object a) {
        w_2 w=(w_2)target;
        g1_2 g=(g1_2)a;
        w.O(t, 3);
        e.e(g, w.d);
        w.O(t, 4);
    }

    public void writeBool(int t, boolean e) {
        w_2 w=(w_2)target;
        w.P(t, e);
    }

    public void writeInt32(int t, int e) {
        w_2 w=(w_2)target;
        w.W(t, e);
    }

    public void writeFixed64(int t, long e) {
        w_2 w=(w_2)target;
        w.X(t, e);
    }

    /**
     * writeUInt32 and writeSInt32 both reach Z, the latter only after zigzag encoding.
     */
    public void writeUInt32(int t, int e) {
        w_2 w=(w_2)target;
        w.Z(t, e);
    }

    /**
     * 32-bit zigzag: -1 becomes (-2) ^ (-1) = 1, 1 becomes 2, and Integer.MIN_VALUE becomes -1,
     * the all-ones pattern read as unsigned.
     */
    public void writeSInt32(int t, int e) {
        w_2 w=(w_2)target;
        w.Z(t, (e << 1) ^ (e >> 31));
    }

    /**
     * writeFixed32, writeSFixed32Value and writeFloat all end in e0 with the bits unchanged.
     */
    public void writeFixed32(int t, int e) {
        w_2 w=(w_2)target;
        w.e0(t, e);
    }

    public void writeUInt64(int t, long e) {
        w_2 w=(w_2)target;
        w.G(t, e);
    }

    /**
     * Signed fixed 64 shares X with writeFixed64 and writeDouble, so two's complement bits go out
     * unchanged.
     */
    public void writeSFixed64(int t, long e) {
        w_2 w=(w_2)target;
        w.X(t, e);
    }

    public void writeSFixed32Value(int t, int e) {
        w_2 w=(w_2)target;
        w.e0(t, e);
    }

    /**
     * Enums go out through W exactly as writeInt32 does.
     */
    public void writeEnum(int t, int e) {
        w_2 w=(w_2)target;
        w.W(t, e);
    }

    /**
     * target must be a ButtonClickListener2 whose fragment is attached to a TabBarActivity. With a
     * network, the activity reruns a login-dependent task built from MultiTaskHelper kind 24 and
     * the activity's widgetHelper; without one it only shows the no-internet error.
     */
    @Override
    public void onRefreshed() {
        x_2 searchTypeInfo=((TabBarActivity)((ButtonClickListener2)target).fragment.getActivity()).widgetHelper;
        TabBarActivity tabBarActivity=(TabBarActivity)((ButtonClickListener2)target).fragment.getActivity();
        if(AppUtils.isNetworkAvailable(tabBarActivity)==true){
            tabBarActivity.executeLoginDependantTask2(new MultiTaskHelper(24, tabBarActivity, searchTypeInfo), false, "", "", "", false, false, false, true);
        }else{
            tabBarActivity.showNoInternetError();
        }
    }

    @Override
    public void onRefreshFailed() {

    }

    /**
     * Both connection callbacks pass straight through to the wrapped ConnectionCallbacks.
     */
    @Override
    public void onConnectionSuspended(int index) {
        ((ConnectionCallbacks)target).onConnectionSuspended(index);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        ((ConnectionCallbacks)target).onConnected(connectionHint);
    }

    /**
     * Reports the item as handled only when the target's C listener exists and consumes the click;
     * otherwise it returns false.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        if (((ActionMenuViewFields)target).C != null && ((ActionMenuViewFields)target).C.onMenuItemClick(menuItem)) {
            return true;
        }

        return false;
    }

    /**
     * Mode changes go to the target's x callback when one is set and are otherwise dropped.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
        MenuBuilder.Callback menuCallback = ((ActionMenuViewFields)target).x;
        if (menuCallback != null) {
            menuCallback.onMenuModeChange(menuBuilder);
        }
    }

    /**
     * Maps the loaded screen name to a title resource. Known screens set the title and record
     * titleResId and screenName on the fragment. ApprovalList hides the back button and routes
     * back presses through DeferredAction 19, while other known screens show a Back button wired
     * to ActionClickListener 0. Unknown names clear the title and use listener 1.
     */
    @Override
    public void onPageLoaded(String s) {
        try {
            Integer resId=(Integer)BaseFragment.TITLE_RES_IDS.get(s);
            if(resId!=null){
                ((ApprovalListFragment)target).getActivity().setTitle(((TabBarActivity)((ApprovalListFragment)target).getActivity()).getStrings().getString(resId.intValue()));
                ((ApprovalListFragment)target).titleResId=resId;
                ((ApprovalListFragment)target).screenName=s;
                if(s.equals("ApprovalList")==true){
                    ((TabBarActivity)((ApprovalListFragment)target).getActivity()).hideBackButton();
                    ((TabBarActivity)((ApprovalListFragment)target).getActivity()).setBackAction(new DeferredAction(19, this));
                }else{
                    ((TabBarActivity)((ApprovalListFragment)target).getActivity()).setBackButtonText(((TabBarActivity)((ApprovalListFragment)target).getActivity()).getStrings().getString(R.string.button_back));
                    ((TabBarActivity)((ApprovalListFragment)target).getActivity()).getLeftTextButton().setOnClickListener(new ActionClickListener(this, 0));
                    ((TabBarActivity)((ApprovalListFragment)target).getActivity()).showBackButton();
                }
            }else{
                ((ApprovalListFragment)target).getActivity().setTitle("");
                ((TabBarActivity)((ApprovalListFragment)target).getActivity()).setBackButtonText(((TabBarActivity)((ApprovalListFragment)target).getActivity()).getStrings().getString(R.string.button_back));
                ((TabBarActivity)((ApprovalListFragment)target).getActivity()).getLeftTextButton().setOnClickListener(new ActionClickListener(this, 1));
                ((TabBarActivity)((ApprovalListFragment)target).getActivity()).showBackButton();
            }
        } catch (Exception e) {
            // The catch covers every step above, such as a null activity after the fragment
            // detaches, so a failure part-way can leave the title set but the back button
            // unchanged; the error is logged under the name updateHeader.
            AppLog.logError(this.getClass().getName(), "updateHeader()", "Unable to set header for circula web view fragment", null);
        }
    }

    /**
     * Acts as back navigation. When offline, or when the web view reports it is on the expected
     * page, the tab host switches to tab 0; otherwise the page's doButtonBack() script runs and
     * its result is ignored.
     */
    @Override
    public void onLoadStarted() {
        if(AppUtils.isNetworkAvailable(((ApprovalListFragment)target).getActivity())==true) {
            if(((ApprovalListFragment)target).webView.isOnExpectedPage==true){
                ((TabBarActivity)((ApprovalListFragment)target).getActivity()).tabHost.setCurrentTab(0);
            }else{
                ((ApprovalListFragment)target).webView.evaluateJavascript("doButtonBack()", null);
            }
        }else{
            ((TabBarActivity)((ApprovalListFragment)target).getActivity()).tabHost.setCurrentTab(0);
        }
    }

    @Override
    public void onLogout(String s) {
        // The cid from the logout URL replaces the stored one only when both are non-empty.
        // Only the value of the cid query parameter is swapped, for example "?cid=12" becoming
        // "?cid=34".
        if(ConfigStore.getConfig(15)!=null){
            Uri _uri=Uri.parse(s);
            String _newCid=_uri.getQueryParameter("cid");
            AppSettings _settings=ConfigStore.getConfig(15);
            _settings.ensureLoaded();
            String _oldUrl=_settings.cidUrl;
            _uri=Uri.parse(_oldUrl);
            String _oldCid = _uri.getQueryParameter("cid");
            if(AppUtils.isStringEmpty(_newCid)==false && AppUtils.isStringEmpty(_oldCid)==false){
                // Group 1 keeps the leading ? or & together with cid=, and the old value up to the
                // next & or # is replaced. Uri.encode escapes $ and backslash, so the new value
                // cannot be read as a group reference. For example, base?a=1&cid=12#top with new
                // cid 34 gives base?a=1&cid=34#top.
                String _replacedUrl = _oldUrl.replaceAll("([?&]cid=)[^&#]*", "$1" + Uri.encode(_newCid));
                ConfigStore.getConfig(15).cidUrl = _replacedUrl;
            }
        }
        // Logout runs whether or not the cid was replaced, with id 15, the same config number read
        // above.
        AppUtils.getApp(((ApprovalListFragment)target).getActivity()).logOut(((ApprovalListFragment)target).getActivity(), 15);
    }

    /**
     * On the first update while the bar is hidden, shows the progress bar and disables the web
     * view; at or above the bar's max, restores both. In between, while the page has no error (or
     * at 0 in any case), a wait dialog is created only if none exists, the activity is in the
     * foreground and the fragment is resumed, and it is shown only with a network. With max 100,
     * progress 40 shows the bar and dialog, and 100 hides both.
     */
    @Override
    public void onProgress(int i) {
        ((ApprovalListFragment)target).progressBar.setProgress(i);
        if (((ApprovalListFragment)target).progressBar.getVisibility() == View.GONE) {
            ((ApprovalListFragment)target).webView.setEnabled(false);
            ((ApprovalListFragment)target).progressBar.setVisibility(View.VISIBLE);
            ((ApprovalListFragment)target).progressBar.setVisibility(View.VISIBLE);
        }
        if (i >= ((ApprovalListFragment)target).progressBar.getMax()) {
            ((ApprovalListFragment)target).webView.setEnabled(true);
            ((ApprovalListFragment)target).progressBar.setVisibility(View.GONE);
            // While the fragment is not resumed, dismissal is skipped and waitDialog is kept, so a
            // later call at full progress can still dismiss it.
            if (((ApprovalListFragment)target).waitDialog != null && ((ApprovalListFragment)target).waitDialog.isDialogShowing() && ((ApprovalListFragment)target).resumed == true) {
                ((ApprovalListFragment)target).waitDialog.dismiss();
                ((ApprovalListFragment)target).waitDialog = null;
            }
        } else if (i == 0 || ((ApprovalListFragment)target).webView.hasError == false) {
            if (((ApprovalListFragment)target).getActivity() != null && ((TabBarActivity)((ApprovalListFragment)target).getActivity()).isAppInForeground() == true) {
                if (((ApprovalListFragment)target).waitDialog == null && ((ApprovalListFragment)target).resumed == true) {
                    ((ApprovalListFragment)target).waitDialog = new WaitDialogFragment();
                    ((ApprovalListFragment)target).waitDialog.messageId = R.string.PKHud_defaultWaitMessage;
                    ((ApprovalListFragment)target).waitDialog.setCancelable(false);
                    if (((ApprovalListFragment)target).waitDialog.isDialogShowing() == false && AppUtils.isNetworkAvailable(((ApprovalListFragment)target).getActivity()) == true) {
                        androidx.fragment.app.FragmentManager _fragmentManager = ((TabBarActivity)((ApprovalListFragment)target).getActivity()).getSupportFragmentManager();
                        ((ApprovalListFragment)target).waitDialog.show(_fragmentManager, null);
                    }
                }
            }
        }
    }

    /**
     * Both branches call loadUrlForType with the same arguments, and the first parameter must be
     * an AppSettings; loadUrlForType itself branches on kind.
     */
    @Override
    public void onLoginSuccess(Object baseWebView, String s2, String s3, String s4, String s5, boolean b) {
        switch (kind){
            case 17:
                loadUrlForType((AppSettings)baseWebView, s2, b);
                break;
            default:
                loadUrlForType((AppSettings)baseWebView, s2, b);
                break;
        }
    }

    /**
     * target must be a BarcodeCameraView whose context is a TabBarActivity. Only the first result
     * in the list is read. When source.a is 0 the raw value comes from field l of a zzmf,
     * otherwise from field k of a zzq. A value of exactly 26 or 28 characters is stored with the
     * barcode type in widgetHelper.d, screen 39 is shown and the camera is paused; ready becomes
     * true in every case, including an empty list.
     */
    @Override
    public void onSuccess(Object list) {
        Iterator tor = ((List) list).iterator();
        if (tor.hasNext()) {
            i_2 source = (i_2) ((d4.a_2) tor.next()).a;
            AbstractSafeParcelable parcelable = source.b;
            String rawValue;
            switch (source.a) {
                case 0:
                    rawValue = ((zzmf) parcelable).l;
                    break;
                default:
                    rawValue = ((zzq) parcelable).k;
                    break;
            }
            if (rawValue != null && (rawValue.length() == 26 || rawValue.length() == 28)) {
                ((TabBarActivity) ((BarcodeCameraView) target).getContext()).widgetHelper.d = new z2_2(AppUtils.getBarCodeType(((BarcodeCameraView) target).getContext()), rawValue);
                ((TabBarActivity) ((BarcodeCameraView) target).getContext()).showScreen("39", false);
                ((BarcodeCameraView) target).paused = true;
            }
        }
        ((BarcodeCameraView) target).ready = true;
    }

    /**
     * Kind 17 reports 14 and every other kind 6, the same numbers loadUrlForType passes to
     * CookieHelper.getCookies for each role.
     */
    @Override
    public int getCompanyId() {
        switch (kind){
            case 17 :
                return 14;
            default:
                return 6;
        }
    }

    @Override
    public void onNavigationAborted() {
        ((ApprovalListFragment)target).reload();

    }

    @Override
    public void onReloadRequested() {
        ((ApprovalListFragment) target).webView.evaluateJavascript("doButtonClose()", null);
    }

    /**
     * The marker lives in the no-backup directory, which the platform leaves out of backups. A
     * missing marker next to non-empty preferences therefore means the preferences came back from
     * a restore, and they are cleared. If createNewFile returns false because the file appeared
     * meanwhile, nothing is cleared; an IOException is logged only at DEBUG (3) and leaves the
     * preferences untouched.
     */
    public final void ensureNoBackupMarker(Context context) {
        File noBackupDir = androidx.core.content.ContextCompat.getNoBackupFilesDir(context);
        File markerFile = new File(noBackupDir, "com.google.android.gms.appid-no-backup");
        if (!markerFile.exists()) {
            try {
                if (markerFile.createNewFile()) {
                    boolean isEmpty;
                    // Reading under the instance lock keeps this check consistent with
                    // clearPreferences, which is synchronized on the same object.
                    synchronized (this) {
                        isEmpty = ((SharedPreferences) target).getAll().isEmpty();
                    }
                    if (!isEmpty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        clearPreferences();
                        return;
                    }
                    return;
                }
            } catch (IOException e) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                }
            }
        }
    }

    // Picks the entry whose weight and italic flag come closest to the requested style
    public static Object findBestMatch(Object[] entries, int style, j_2 extractor) {
        // Bit 1 of style asks for weight 700 instead of 400, and bit 2 asks for italic.
        final int typeWeight = (1 & style) == 0 ? 400 : 700;
        final boolean cursiveStyle = (2 & style) != 0;
        Object bestFontFile = null;
        int bestFontFileScore = Integer.MAX_VALUE;

        for (final Object f : entries) {
            // Weight distance counts double and an italic mismatch adds 1, so weight dominates.
            // For style 3 (700, italic), an entry with q 400 and italic scores 600, while one with
            // q 700 and upright scores 1 and wins.
            final int score = (2 * Math.abs(extractor.q(f) - typeWeight))
                    + (extractor.r(f) == cursiveStyle ? 0 : 1);

            // The strict comparison keeps the earlier entry on a tie; an empty array returns null.
            if (bestFontFile == null || bestFontFileScore > score) {
                bestFontFileScore = score;
                bestFontFile = f;
            }
        }
        return bestFontFile;
    }

    /**
     * target must be an h_2. The exception is wrapped in l.c_2, and l.h_2.c runs on the future
     * only when the f call on l.h_2.o returns true.
     */
    public final void setException(Exception e) {
        h_2 future = (h_2) target;
        l.c_2 failure = new l.c_2(e);
        if (l.h_2.o.f(future, null, failure)) {
            l.h_2.c(future);
        }
    }

    /**
     * Needs the kind 3 ConcurrentHashMap as target. Picks the closest file entry with a
     * DeferredAction 4 extractor, builds the typeface, then caches the family under the typeface's
     * native handle; a handle of 0 is not cached, and no matching entry returns null.
     */
    public Typeface createFromFamily(Context appContext,
                                     FontResourcesParserCompat.FontFamilyFilesResourceEntry font,
                                     Resources resources, int style) {
        FontResourcesParserCompat.FontFileResourceEntry di = (FontResourcesParserCompat.FontFileResourceEntry) findBestMatch(font.getEntries(), style, new DeferredAction(4, this));
        if (di == null) {
            return null;
        }
        int resId=di.getResourceId();
        String path=di.getFileName();
        Typeface typeface=TypefaceCompat.createFromResourcesFontFile(appContext, resources, resId, path, style);
        final long nativeHandle = getNativeFontHandle(typeface);
        if(nativeHandle!=0){
            ((ConcurrentHashMap)target).put(nativeHandle, font);
        }
        return typeface;
    }

    /**
     * An empty array returns null before findBestFont runs. The chosen font's stream is opened
     * through the content resolver and turned into a typeface through a temporary file; an
     * IOException gives null, and the finally block closes the stream in every case.
     */
    public Typeface createFromUri(final Context appContext, FontsContractCompat.FontInfo[] fonts, int style) {
        FontsContractCompat.FontInfo bestFont=null;

        if (fonts.length < 1) {
            return null;
        }
        bestFont=findBestFont(style, fonts);
        InputStream is = null;
        try {
            is = appContext.getContentResolver().openInputStream(bestFont.getUri());
            return createFromStream(appContext, is);
        } catch (IOException e) {
            return null;
        } finally {
            TypefaceCompatUtil.closeQuietly(is);
        }
    }

    /**
     * Typeface.createFromFile needs a path, so the stream is copied to a temporary file first. No
     * temp file, a failed copy or a RuntimeException while loading all give null. The stream is
     * not closed here, so the caller keeps ownership of it.
     */
    public Typeface createFromStream(Context appContext, InputStream is){
        final File tempFile = TypefaceCompatUtil.getTempFile(appContext);
        if (tempFile == null) {
            return null;
        }
        try {
            if (!TypefaceCompatUtil.copyToFile(tempFile, is)) {
                return null;
            }
            return Typeface.createFromFile(tempFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            // the temporary copy is removed in every case
            tempFile.delete();
        }
    }

    /**
     * Takes the same temporary-file route as createFromStream, with the bytes copied from resource
     * resId, and returns null in the same three cases.
     */
    public Typeface createFromResources(final Context appContext, final Resources resources,
                                        final int resId, final String path, int style) {
        final File tempFile = TypefaceCompatUtil.getTempFile(appContext);
        if (tempFile == null) {
            return null;
        }
        try {
            if (!TypefaceCompatUtil.copyToFile(tempFile, resources, resId)) {
                return null;
            }
            return Typeface.createFromFile(tempFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            // the temporary copy is removed in every case
            tempFile.delete();
        }
    }

    /**
     * Uses ActionHandler 4 as the extractor for FontInfo entries, where createFromFamily uses
     * DeferredAction 4 for file entries; an empty array gives null.
     */
    public FontsContractCompat.FontInfo findBestFont(int style, final FontsContractCompat.FontInfo[] fonts) {
        return (FontsContractCompat.FontInfo) findBestMatch(fonts, style, new ActionHandler(4, this));
    }

    /**
     * commit writes synchronously, and the method lock is the same one ensureNoBackupMarker holds
     * while reading.
     */
    public final synchronized void clearPreferences() {
        ((SharedPreferences)target).edit().clear().commit();
    }

    /**
     * target must be a Set. The result is a read-only view, so later changes to the set show
     * through it; the lock on the set covers only the creation of that view.
     */
    public final Set getUnmodifiableSet() {
        synchronized (((Set)target)) {
            return Collections.unmodifiableSet(((Set)target));
        }
    }

    /**
     * Runs the query described by the j3_2 fields and copies columns 0 and 1 of each row into a
     * key-to-value map. A null cursor or zero rows return an immutable empty map. Up to 256 rows
     * use an ArrayMap; more use a HashMap sized to the row count with load factor 1.0, so 300 rows
     * fill it without resizing. A repeated key keeps the last row's value, and the cursor is
     * closed once obtained.
     */
    public final Object queryToMap() {
        Cursor cursor = ((j3_2) target).a.query(((j3_2) target).b, j3_2.i, null, null, null);
        if (cursor == null) {
            return Collections.emptyMap();
        }
        try {
            int count = cursor.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            Map map = count > 256 ? new HashMap(count, 1.0f) : new androidx.collection.ArrayMap(count);
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), cursor.getString(1));
            }
            return map;
        } finally {
            cursor.close();
        }
    }

    /**
     * For kind 17 the target is the expense fragment with cookies of id 14, otherwise a
     * WebViewFragment with id 6; neither loads anything when its web view is null. The expense
     * screen picks one of three URLs in priority order: pending receipts, then order parameters,
     * then the plain expense page, each carrying the locale as language.
     */
    public final void loadUrlForType(AppSettings settings, String url, boolean b) {
        Uri uri;
        Uri.Builder newUrlBuilder;
        switch(kind){
            case 17:
                if (((CirculaExpenseFragment) target).webView != null) {
                    Activity activity = ((CirculaExpenseFragment) target).getActivity();
                    new Hashtable<>();
                    new Hashtable<>();
                    AppUtils.getLocaleCode(activity);
                    ((BaseWebView) ((CirculaExpenseFragment) target).webView).setWebViewCookies(CookieHelper.getCookies(14));
                    if (((CirculaExpenseFragment) target).hasPendingReceipts() == true) {
                        new Hashtable<>();
                        new Hashtable<>();
                        String localeCode = AppUtils.getLocaleCode(((CirculaExpenseFragment) target).getActivity());
                        settings.ensureLoaded();
                        uri = Uri.parse(settings.receiptsUrl);
                        newUrlBuilder = uri.buildUpon();
                        List<ScannerImage> receipts = ((TabBarActivity) ((CirculaExpenseFragment) target).getActivity()).widgetHandler.h();
                        StringBuilder receiptParamsBuilder = new StringBuilder();
                        // The first receipt's label becomes SelectedReceipt, and the labels are
                        // joined by underscores into SelectedReceipts, which is added at the last
                        // index. Labels a, b and c give SelectedReceipt=a and
                        // SelectedReceipts=a_b_c; null labels are not appended.
                        for (int i = 0; i < receipts.size(); i++) {
                            String hash = receipts.get(i).label;
                            if (hash != null) {
                                if (i == 0) {
                                    newUrlBuilder.appendQueryParameter("SelectedReceipt", hash);
                                }
                                receiptParamsBuilder.append(hash);
                                if (i != receipts.size() - 1) {
                                    receiptParamsBuilder.append("_");
                                } else {
                                    newUrlBuilder.appendQueryParameter("SelectedReceipts", receiptParamsBuilder.toString());
                                }
                            }
                        }
                        newUrlBuilder.appendQueryParameter("HideExpenseTypeSwitch", "true");
                        newUrlBuilder.appendQueryParameter("language", localeCode);
                        // The URL is built before the receipt list is cleared, because the loop
                        // above reads its labels.
                        String _newUrl = newUrlBuilder.build().toString();
                        ((TabBarActivity)((CirculaExpenseFragment)target).getActivity()).widgetHandler.h().clear();
                        ((CirculaExpenseFragment)target).webView.loadUrl(_newUrl);
                    } else if (((CirculaExpenseFragment) target).hasOrderParams() == true) {
                        new Hashtable<>();
                        new Hashtable<>();
                        String localeCode = AppUtils.getLocaleCode(((CirculaExpenseFragment) target).getActivity());
                        settings.ensureLoaded();
                        uri = Uri.parse(settings.orderUrl);
                        newUrlBuilder = uri.buildUpon();
                        z2_2 searchTypeInfo = ((TabBarActivity) ((CirculaExpenseFragment) target).getActivity()).widgetHandler;
                        // g goes out as GroupId and f as OrderNumber. Both are reset to null once
                        // the URL is built, so this load consumes the values.
                        String articleIds = (String) searchTypeInfo.g;
                        String orderNumber = (String) searchTypeInfo.f;
                        newUrlBuilder.appendQueryParameter("OrderNumber", orderNumber);
                        newUrlBuilder.appendQueryParameter("GroupId", articleIds);
                        newUrlBuilder.appendQueryParameter("language", localeCode);
                        String _newUrl = newUrlBuilder.build().toString();
                        ((TabBarActivity) ((CirculaExpenseFragment) target).getActivity()).widgetHandler.f = null;
                        ((TabBarActivity) ((CirculaExpenseFragment) target).getActivity()).widgetHandler.g = null;
                        ((CirculaExpenseFragment) target).webView.loadUrl(_newUrl);
                    } else {
                        new Hashtable<>();
                        new Hashtable<>();
                        String localeCode = AppUtils.getLocaleCode(((CirculaExpenseFragment) target).getActivity());
                        settings.ensureLoaded();
                        uri = Uri.parse(settings.expenseUrl);
                        newUrlBuilder = uri.buildUpon();
                        newUrlBuilder.appendQueryParameter("language", localeCode);
                        String _newUrl = newUrlBuilder.build().toString();
                        ((CirculaExpenseFragment) target).webView.loadUrl(_newUrl);
                    }
                }
                break;

            default:
                if (((WebViewFragment) target).webView != null) {
                    Activity activity = ((WebViewFragment) target).getActivity();
                    new Hashtable<>();
                    new Hashtable<>();
                    AppUtils.getLocaleCode(activity);
                    ((BaseWebView) ((WebViewFragment) target).webView).setWebViewCookies(CookieHelper.getCookies(6));
                    // A non-empty pending suffix is used once: it is reset to an empty string and
                    // appended as plain text to baseUrl, so base plus /inbox?id=7 yields
                    // base/inbox?id=7. Otherwise settings.url is loaded.
                    String pendingSuffix = AppUtils.getApp((TabBarActivity)((WebViewFragment) target).getActivity()).pendingSuffix;
                    if (pendingSuffix != null && pendingSuffix.length() > 0) {
                        AppUtils.getApp((TabBarActivity)((WebViewFragment) target).getActivity()).pendingSuffix = "";
                        settings.ensureLoaded();
                        uri = Uri.parse(settings.baseUrl);
                        url = uri.toString() + pendingSuffix;
                        ((BaseWebView) ((WebViewFragment) target).webView).loadUrl(url);
                    } else {
                        settings.ensureLoaded();
                        uri = Uri.parse(settings.url);
                        url = uri.toString();
                        ((BaseWebView) ((WebViewFragment) target).webView).loadUrl(url);
                    }
                }
                break;
        }
    }


}
