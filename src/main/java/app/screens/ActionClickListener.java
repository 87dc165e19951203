/*
 * Handles clicks for three screens, chosen by kind. Kind 0 opens the privacy policy URL from
 * string resources for AccountFragment, and the default does the same for SettingsFragment. Kind 1
 * saves a file shared into the app from SharePreviewFragment. The owner must be the fragment type
 * its kind expects, because each branch casts it.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.images.ScannerImage;
import app.screens2.BaseFragment;
import app.screens2.SettingsFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseFragment owner;

    public ActionClickListener(BaseFragment baseFragment, int i) {
        this.kind = i;
        this.owner = baseFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseFragment baseFragment = this.owner;
        switch (this.kind) {
            case 0:
                AccountFragment accountFragment = (AccountFragment) baseFragment;
                accountFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(((TabBarActivity) accountFragment.getActivity()).getStrings().getString(R.string.privacy_policy_redirect_url))));
                return;
            case 1:
                SharePreviewFragment sharePreviewFragment = (SharePreviewFragment) baseFragment;
                int i = SharePreviewFragment.defaultIndex;
                TabBarActivity importActivity = (TabBarActivity) sharePreviewFragment.getActivity();
                importActivity.setShareImported(true);
                importActivity.setScreenTag("60");
                byte[] data = importActivity.getSharedFileData();
                // Without shared bytes nothing is stored, but the tab switch and navigation below
                // still run.
                if (data != null) {
                    ScannerImage scan = new ScannerImage(null);
                    // A type containing "application/pdf" gets firstPage 2 and anything else gets
                    // 1, in line with the 2/1 page type in SharePreviewFragment.renderPage.
                    scan.firstPage = importActivity.getIntent().getType().contains("application/pdf") ? 2 : 1;
                    // The bytes are saved as page 0 before the scan is added through
                    // widgetHandler.g().
                    scan.savePage(0, data, importActivity);
                    importActivity.widgetHandler.g().add(scan, importActivity);
                }
                String fileIndexTarget = "3";
                // The same string "3" is parsed to the int 3 for setCurrentTab and passed
                // unchanged to onTabChanged.
                importActivity.tabHost.setCurrentTab(Integer.parseInt(fileIndexTarget));
                importActivity.onTabChanged(fileIndexTarget);
                importActivity.showScreen("52", false);
                // Clearing the type must come after the PDF check above, which reads it. From here
                // on, the intent carries no type.
                importActivity.getIntent().setType(null);
                return;
            default:
                SettingsFragment settingsFragment = (SettingsFragment) baseFragment;
                int i2 = SettingsFragment.DEFAULT_FLAG;
                settingsFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(((TabBarActivity) settingsFragment.getActivity()).getStrings().getString(R.string.privacy_policy_redirect_url))));
                return;
        }
    }
}
