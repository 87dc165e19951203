/*
 * Builds the imprint screen. A WebView loads a localized Imprint.html from the app's assets, and
 * text views show the app version, the signed-in username, the Android release and, for one
 * managing organisation, a managed-device note. The WebView's height is computed by hand. It
 * starts from the longer screen side, minus the system navigation bar height, which is measured
 * once and kept in the fragment's index field. The tab bar, status bar and action bar heights are
 * then subtracted.
 */
package app.screens;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.b_2;

import app.login.Credentials;
import app.screens2.BaseFragment;
import app.util.AppUtils;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.Soldavik2GoApplication;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import androidx.appcompat.app.ActionBar;

public final class ImprintFragment extends BaseFragment {

    public ImprintFragment() {
        super();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.setNavigationVisibility(true, true);
        ((TabBarActivity) this.getActivity()).setTitle(R.string.settings_imprintTitle);
        ((TabBarActivity) this.getActivity()).setLeftStaticButtonTitle(((TabBarActivity) this
                .getActivity()).getStrings().getString(R.string.button_back));
        ((TabBarActivity) this.getActivity()).getLeftStaticButton()
                .setOnClickListener(new b_2(9, this));
        ((TabBarActivity) this.getActivity()).updateNavigationBar();
        final LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.impressum_view, container, false);
        final WebView mWebView = (WebView) linearLayout.findViewById(R.id.web_view);
        final ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
        final Display defaultDisplay = this.getActivity().getWindowManager().getDefaultDisplay();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(displayMetrics);
        final int heightPixels = displayMetrics.heightPixels;
        final int widthPixels = displayMetrics.widthPixels;
        int screenHeight;
        // Taking the larger of height and width gives the same length in either orientation; for
        // example, 1080 by 2400 gives 2400 both ways.
        if (heightPixels > widthPixels) {
            screenHeight = heightPixels;
        } else {
            screenHeight = widthPixels;
        }
        // height of the system navigation bar: real display height minus usable height
        if (this.index == -1 && screenHeight > 0) {
            final DisplayMetrics displayMetrics2 = new DisplayMetrics();
            this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
            final int heightPixels2 = displayMetrics2.heightPixels;
            this.getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics2);
            final int heightPixels3 = displayMetrics2.heightPixels;
            this.index = 0;
            // If the real height is not above the usable height, index stays 0. For example, 2400
            // real and 2280 usable gives 120.
            if (heightPixels3 > heightPixels2) {
                this.index = heightPixels3 - heightPixels2;
            }
        }
        int dimensionPixelSize;
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when it does not exist, and the status bar height then counts as 0.
        final int identifier = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            dimensionPixelSize = this.getResources().getDimensionPixelSize(identifier);
        } else {
            dimensionPixelSize = 0;
        }
        int webViewHeight;
        // After measurement index is never below 0, so the subtraction is skipped only when the
        // measurement never ran.
        if (this.index > -1) {
            webViewHeight = screenHeight - this.index;
        } else {
            webViewHeight = screenHeight;
        }
        // Worked example: screen 2400, navigation bar 120, tab 150 and status bar 80 give 2050. An
        // action bar of 160 below brings it to 1890.
        final int height = webViewHeight
                - ((TabBarActivity) this.getActivity()).tabHost.getTabWidget()
                .getChildAt(0).getHeight() - dimensionPixelSize;
        final ActionBar topBar = ((TabBarActivity) this.getActivity()).getTopBar();
        int height2;
        if (topBar != null) {
            height2 = height - topBar.getHeight();
        } else {
            height2 = height;
        }
        // The height is written into the WebView's existing LayoutParams before the view is
        // returned, so the first layout uses it.
        layoutParams.height = height2;
        // The asset folder name comes from the prefix string resource, so each localized resource
        // set can point at its own copy of the page.
        mWebView.loadUrl("file:///android_asset/" + ((TabBarActivity) this.getActivity()).getStrings().getString(R.string.prefix) + "/Imprint.html");
        // Transparent, so the layout background shows through the page.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // A text zoom of 100 percent keeps the page text at its own size rather than scaling it.
        mWebView.getSettings().setTextZoom(100);
        final TextView vrefreshData = (TextView) linearLayout.findViewById(R.id.curr_version_no);
        vrefreshData.setText(((TabBarActivity) this.getActivity()).getStrings()
                .getString(R.string.settings_imprintAppVersion).concat(" 1.9.18 (1918001)"));
        final Credentials loginData = AppUtils.getLoginData(this.getActivity());
        // An empty username leaves the user_id view as it is.
        if (!loginData.username.isEmpty()) {
            ((TextView) linearLayout.findViewById(R.id.user_id)).setText((CharSequence) loginData.username);
        }
        final TextView vmsisdn = (TextView) linearLayout.findViewById(R.id.android_version);
        vmsisdn.setText("Android " + Build.VERSION.RELEASE);
        final TextView vmno = (TextView) linearLayout.findViewById(R.id.managedDeviceLabel);
        final TabBarActivity mTabBar = (TabBarActivity) this.getActivity();
        final TabBarActivity activity2 = mTabBar;
        final Soldavik2GoApplication app = AppUtils.getApp(activity2);
        // A null managedBy is replaced with "", so the equalsIgnoreCase call below always has a
        // string to work on, and the empty value hides the label.
        if (((Soldavik2GoApplication) app).managedBy == null) {
            ((Soldavik2GoApplication) app).managedBy = "";
        }
        // Because the match ignores case, any casing of that one name shows the managed-device
        // label. Every other value, including "", sets the label to GONE so it takes no space.
        if (((Soldavik2GoApplication) app).managedBy.equalsIgnoreCase("Telekom")) {
            vmno.setVisibility(View.VISIBLE);
            vmno.setText(((TabBarActivity) this.getActivity()).getStrings().getString(R.string.settings_imprintManagedDevice));
        } else {
            vmno.setVisibility(View.GONE);
        }
        return linearLayout;
    }
}
