/*
 * Handles the OK button of an error dialog: it dismisses the dialog, optionally records the
 * dismissal on a TabBarActivity, then calls the activity's onErrorDismissed.
 */
package app.base;

import android.view.View;

import app.dialog.AppAlertDialog;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final AppAlertDialog dialog;
    /**
     * When true, the activity must be a TabBarActivity, or the cast in onClick fails.
     */
    public final boolean tabBarFlag;

    public DialogClickListener(BaseActivity baseActivity, AppAlertDialog messageDialog, boolean flag) {
        this.activity = baseActivity;
        this.dialog = messageDialog;
        this.tabBarFlag = flag;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        if (this.tabBarFlag) {
            ((TabBarActivity) this.activity).errorDismissed = true;
        }
        this.activity.onErrorDismissed();
    }
}
