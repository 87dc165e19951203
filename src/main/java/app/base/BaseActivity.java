/*
 * Common base for the app's activities. It lazily builds and caches a strings helper, shows a
 * queued error as a one-button dialog, and tags outgoing intents with whether their target is
 * inside the app. Subclasses set pendingError, then call showErrorDialog, and are told through
 * onErrorDismissed when the dialog's button is pressed. It also offers foreground, PIN and
 * stored-credential checks that read from the application object and LoginStore.
 */
package app.base;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.measurement.l3_2;

import app.dialog.AppAlertDialog;
import app.login.LoginStore;
import app.util.AppUtils;
import app.util.TaggedValue;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.Soldavik2GoApplication;

public abstract class BaseActivity extends AppCompatActivity {
    public l3_2 strings;

    public TaggedValue pendingError;

    /**
     * Rebuilds the helper when none exists or when its d field is null, so a helper without an
     * application reference is replaced on next use.
     */
    public final l3_2 getStrings() {
        l3_2 current = this.strings;
        if (current == null || ((Soldavik2GoApplication) current.d) == null) {
            Resources resources = super.getResources();
            this.strings = new l3_2(resources, AppUtils.getApp(this), 28);
        }
        return this.strings;
    }

    /**
     * On API 21 and later, importance 100 (foreground) or 200 (visible) returns true, and
     * otherwise a locked keyguard also returns true; older versions compare the top task's package
     * name with this app's, ignoring case.
     */
    public final boolean isAppInForeground() {
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            int importance = runningAppProcessInfo.importance;
            if (importance == 100 || importance == 200) {
                return true;
            }
            return ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
        }
        return ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getPackageName().toLowerCase().equals(getPackageName().toLowerCase());
    }

    /**
     * Reads the database version into the store before querying credentials for the current PIN,
     * then closes the store; returns true when credentials for that PIN are found.
     */
    public final boolean isKeyMissing() {
        LoginStore loginStore = new LoginStore(this);
        loginStore.open();
        loginStore.dbVersion = loginStore.getDbVersion();
        boolean hasCredentials = !loginStore.getCredentials(AppUtils.getApp(this).pin).isEmpty();
        loginStore.close();
        return hasCredentials;
    }

    public final boolean isPinComplete() {
        // True only for exactly four characters, e.g. "1234" but not "123" or "12345".
        return AppUtils.getApp(this).pin.length() == 4;
    }

    public abstract void onErrorDismissed();

    /**
     * Key code 82 is the menu key; it is consumed here, and every other key goes to the default
     * handler.
     */
    public final boolean handleMenuKey(int keyCode, KeyEvent keyEvent) {
        if (keyCode != 82) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        return true;
    }

    /**
     * Runs the framework onStart, then fixes the orientation to portrait (1).
     */
    public final void lockPortrait() {
        super.onStart();
        setRequestedOrientation(1);
    }

    /**
     * A component whose class name starts with the app's package prefix gets ACTIVITY_INSIDE_APP
     * true on both this activity's intent and the outgoing one. An implicit intent with no
     * component, or an external target, gets false on the outgoing intent, and the flag is removed
     * from this activity's own intent.
     */
    public final void markInternalIntent(Intent intent) {
        if (intent.getComponent() != null && intent.getComponent().getClassName().startsWith("de.soldavik.android.soldavik2go")) {
            getIntent().putExtra("ACTIVITY_INSIDE_APP", true);
            intent.putExtra("ACTIVITY_INSIDE_APP", true);
        } else {
            intent.putExtra("ACTIVITY_INSIDE_APP", false);
            getIntent().removeExtra("ACTIVITY_INSIDE_APP");
        }
    }

    public final void setTitleById(int resId) {
        setTitle(getStrings().getString(resId));
    }

    /**
     * Requires pendingError to be set. A resource id other than -1 overrides the text value, and a
     * title that is empty or is the generic "error" or "errortitle" key is dropped. pendingError
     * is cleared before the dialog shows, so a new error can be queued while it is open.
     */
    public final void showErrorDialog(boolean markDismissed) {
        String message = this.pendingError.value;
        if (this.pendingError.number != -1) {
            message = getStrings().getString(this.pendingError.number);
        }
        String title = this.pendingError.name;
        if (AppUtils.isStringEmpty(title) || this.pendingError.name.equals("error") || this.pendingError.name.equals("errortitle")) {
            title = null;
        }
        this.pendingError = null;
        AppAlertDialog messageDialog = new AppAlertDialog(this, true, title, message, null, null, getStrings().getString(R.string.button_ok));
        // markDismissed is handed to the listener, which then also flags the TabBarActivity as
        // dismissed.
        messageDialog.setCancelListener(new DialogClickListener(this, messageDialog, markDismissed));
        messageDialog.showAndRegister();
    }

    @Override
    public void onPause() {
        AppUtils.getApp(this);
        super.onPause();
    }

    @Override
    public final void setTitle(int resId) {
        setTitleById(resId);
    }

    @Override
    public final void startActivity(Intent intent) {
        // Brings an existing instance of the target to the front instead of creating a new one,
        // and tags the intent before starting it.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        AppUtils.getApp(this);
        markInternalIntent(intent);
        super.startActivity(intent);
    }
}
