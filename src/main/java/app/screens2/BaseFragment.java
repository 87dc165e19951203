/*
 * Base fragment for the tab screens hosted by TabBarActivity. A static factory builds a subclass
 * from a class name, and a static map gives title resources for web-view screen names. Instance
 * helpers show or hide the activity's top bar and tab widget, and load images from an internal
 * "/customizableImages" folder into views. reload is an empty hook that subclasses override;
 * refreshIfNeeded calls it only when the relog status store says the screen is neither ready nor
 * relogging.
 */
package app.screens2;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.HashMap;

import app.base.AppLog;
import app.io.IoUtils;
import androidx.appcompat.app.ActionBar;
import app.util.AppUtils;
import app.util.InternalFileStorage;
import app.util.RelogStatusStore;

public class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Maps screen names to title string resources and is filled by the static block at the end of
     * the class.
     */
    public static final HashMap<String, Integer> TITLE_RES_IDS = new HashMap<String, Integer>();
    public int index = -1;

    /**
     * Compares the name to each subclass's fully qualified name, ignoring case. An unknown name
     * returns null, so callers must check, and a null name throws NullPointerException.
     */
    public static BaseFragment createFragment(String className) {
        if (className.equalsIgnoreCase(ItinerariesFragment.class.getName())) {
            return new ItinerariesFragment();
        }
        if (className.equalsIgnoreCase(WebViewFragment.class.getName())) {
            return new WebViewFragment();
        }
        if (className.equalsIgnoreCase(InfoFragment.class.getName())) {
            return new InfoFragment();
        }
        if (className.equalsIgnoreCase(SettingsFragment.class.getName())) {
            return new SettingsFragment();
        }
        if (className.equalsIgnoreCase(ScannerMainFragment.class.getName())) {
            return new ScannerMainFragment();
        }
        if (className.equalsIgnoreCase(CirculaMainFragment.class.getName())) {
            return new CirculaMainFragment();
        }
        if (className.equalsIgnoreCase(ApprovalListFragment.class.getName())) {
            return new ApprovalListFragment();
        }
        return null;
    }

    /**
     * Any exception is caught and logged, for example when the activity is missing or not a
     * TabBarActivity. A failed call then changes nothing and does not crash.
     */
    public final void setNavigationVisibility(boolean showTopBar, boolean showTabWidget) {
        try {
            TabBarActivity tabBarActivity = (TabBarActivity) getActivity();
            ActionBar atom = tabBarActivity.getTopBar();
            if (showTopBar) {
                atom.show();
            } else {
                atom.hide();
            }
            if (showTabWidget) {
                TabHost tabHost = tabBarActivity.tabHost;
                // A null tabHost is skipped, so only the top bar changes in that case.
                if (tabHost != null) {
                    tabHost.getTabWidget().setVisibility(View.VISIBLE);
                }
            } else {
                TabHost tabHost = tabBarActivity.tabHost;
                if (tabHost != null) {
                    tabHost.getTabWidget().setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLog.logError(getClass().getName(), "initializeTopAndBottomNavigation()", "Unable to initialize top and bottom navigation. showTopSupportActionBar:" + showTopBar + ",  showBottomTabWidget:" + showTabWidget, e);
        }
    }

    /**
     * Does nothing here; ApprovalListFragment overrides it to fetch data.
     */
    public void reload() {
    }

    /**
     * Example: if the store reports screen 15 as ready or relogging, nothing happens; otherwise
     * the subclass's reload runs.
     */
    public final void refreshIfNeeded(int screenId) {
        if (!RelogStatusStore.isReadyOrRelogging(screenId)) {
            reload();
        }
    }

    /**
     * Decodes the file "backgroud" from the customizable image folder into the background and
     * closes the stream afterwards. A null ViewGroup is ignored.
     */
    public final void setBackgroundImage(ViewGroup viewGroup) {
        if (viewGroup != null) {
            FileInputStream openFileInFolder = new InternalFileStorage(getActivity()).openFileInFolder("backgroud", "/customizableImages");
            if (openFileInFolder != null) {
                viewGroup.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeStream(new BufferedInputStream(openFileInFolder))));
                IoUtils.closeQuietly(openFileInFolder);
            }
            // The overlay tint is applied to whatever background is present, including one from
            // the layout when no stored file exists.
            if (viewGroup.getBackground() != null) {
                viewGroup.getBackground().setColorFilter(AppUtils.getBackgroundColor(getActivity()), PorterDuff.Mode.OVERLAY);
            }
        }
    }

    public final void setImage(View view, String str) {
        // A null view or an empty file name leaves the view unchanged.
        if (view != null && !AppUtils.isStringEmpty(str)) {
            FileInputStream openFileInFolder = new InternalFileStorage(getActivity()).openFileInFolder(str, "/customizableImages");
            if (openFileInFolder != null) {
                Bitmap decodeStream = BitmapFactory.decodeStream(new BufferedInputStream(openFileInFolder));
                // The stream is closed right after decoding, before the bitmap is handed to the
                // view.
                IoUtils.closeQuietly(openFileInFolder);
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(decodeStream);
                }
                if (view instanceof ImageButton) {
                    ((ImageButton) view).setImageBitmap(decodeStream);
                }
            }
        }
    }

    /**
     * Declared final and empty, so subclasses cannot react to clicks through this listener.
     */
    public final void onClick(View view) {
    }

    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    static {
        // The "ApprovalList" entry uses the same string resource that ApprovalListFragment uses as
        // its default title.
        TITLE_RES_IDS.put("ApprovalList", Integer.valueOf(R.string.ApprovalWebView_Header_ApprovalList));
        TITLE_RES_IDS.put("Approval", Integer.valueOf(R.string.ApprovalWebView_Header_Approval));
        TITLE_RES_IDS.put("CirculaExpenseList", Integer.valueOf(R.string.CirculaWebView_Header_CirculaExpenseList));
        TITLE_RES_IDS.put("CirculaOverview", Integer.valueOf(R.string.CirculaWebView_Header_CirculaOverview));
        TITLE_RES_IDS.put("CirculaPerDiemDetails", Integer.valueOf(R.string.CirculaWebView_Header_CirculaPerDiemDetails));
        TITLE_RES_IDS.put("CirculaExpenseDetails", Integer.valueOf(R.string.CirculaWebView_Header_CirculaExpenseDetails));
        TITLE_RES_IDS.put("Budget", Integer.valueOf(R.string.CirculaWebView_Header_Budget));
    }
}
