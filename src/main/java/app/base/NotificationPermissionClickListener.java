/*
 * Dismisses a dialog and stores true under notificationPermissionSettingsDialog in the
 * notificationPermissionSharedPreferences file.
 */
package app.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.dialog.AppAlertDialog;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class NotificationPermissionClickListener implements View.OnClickListener {
    public final TabBarActivity activity;
    public final AppAlertDialog dialog;

    public NotificationPermissionClickListener(TabBarActivity tabBarActivity, AppAlertDialog soldavikAlertDialog) {
        this.activity = tabBarActivity;
        this.dialog = soldavikAlertDialog;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getClass();
        this.dialog.dismiss();
        SharedPreferences.Editor editor = this.activity.getSharedPreferences("notificationPermissionSharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putBoolean("notificationPermissionSettingsDialog", true);
        // commit writes synchronously on the calling thread and returns a success flag, which this
        // code does not check.
        editor.commit();
    }
}
