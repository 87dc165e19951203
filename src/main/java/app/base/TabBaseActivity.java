/*
 * Base for tabbed screens. It sets up the title bar and content layout, migrates stored login
 * data, registers four AppReceiver instances and runs login-dependent sync tasks. onCreate calls
 * onCreateBase, then registers the receivers that onDestroy unregisters; the four receivers share
 * this activity and differ only by kind. Title bar views are looked up on first use and cached in
 * fields. The login task is held in loginTask and taken over from the retained previous instance
 * after a configuration change, so a running sync is not started again.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.async.ActionHandler;
import app.login.Credentials;
import app.tasks.DataSyncTask;
import app.tasks.LoginCallback;
import app.tasks.LoginParams;
import app.util.AppUtils;
import app.util.TaggedValue;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.Soldavik2GoApplication;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import net.jalvovia.WrappedException;

import java.util.concurrent.ExecutionException;

public abstract class TabBaseActivity extends BaseActivity {
    public ImageButton leftButton;
    public ImageButton leftStaticButton;

    public TextView leftTextButton;
    public ImageButton rightCameraButton;
    public ImageButton rightRefreshButton;

    /**
     * Callback passed to the reload that the settings receiver starts.
     */
    public final ActionHandler reloadHelper;

    public Button rightButton;

    public Button rightBackgroundButton;

    public TextView titleView;
    public long lastActiveTime;

    public final AppReceiver userDataReceiver;

    public final AppReceiver downloadReceiver;

    public final AppReceiver locationReceiver;

    public final AppReceiver settingsReceiver;

    /**
     * Reused while unfinished; replaced by a new task once the previous one has finished.
     */
    public DataSyncTask loginTask;

    public DataSyncTask secondaryTask;

    public abstract void onUserDataValid();

    /**
     * Stamps lastUsed with the current time only while the session has not timed out and input
     * data is marked valid, so interaction never revives an expired session.
     */
    public final void updateLastActivity() {
        if (!AppUtils.getApp(this).isTimeout()) {
            Soldavik2GoApplication app = AppUtils.getApp(this);
            AppLog.logDebug(app.getClass().getName(), "isInputDataOk", String.valueOf(app.inputDataOk), null);
            if (app.inputDataOk) {
                AppUtils.getApp(this).lastUsed = System.currentTimeMillis();
            }
        }
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        setMenuBarTitle(charSequence);
    }

    /**
     * The title view is looked up on first use, and the text is also marked as an accessibility
     * heading.
     */
    public final void setMenuBarTitle(CharSequence charSequence) {
        if (this.titleView == null) {
            this.titleView = (TextView) findViewById(R.id.menubartitle);
        }
        this.titleView.setText(charSequence);
        AppUtils.setHeadingAccessibility(this.titleView);
    }

    /**
     * Queues the no-connection message under the generic "error" title, which showErrorDialog
     * drops, and asks for the dismissal to be recorded on a TabBarActivity.
     */
    public final void showNoInternetError() {
        this.pendingError = new TaggedValue("error", R.string.ONError_NoInternetConnection);
        showErrorDialog(true);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        startActivityForResultMarked(intent, requestCode);
    }

    /**
     * Tags the intent as internal or external, as startActivity does, but adds no launch flags.
     */
    public final void startActivityForResultMarked(Intent intent, int requestCode) {
        AppUtils.getApp(this);
        markInternalIntent(intent);
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Does nothing when no login data is stored. A new DataSyncTask is created only when none
     * exists or the last one has finished, and it is executed only while pending, so a call made
     * during a running sync starts nothing. If str, str2 and str3 are all non-empty, the detailed
     * LoginParams is built; otherwise the refresh form is used, e.g. ("a", "", "c") falls back to
     * refresh.
     */
    public final void executeLoginDependantTask2(LoginCallback loginCallback, boolean refresh, String str, String str2, String str3, boolean flag, boolean showProgress, boolean extraFlag, boolean waitForResult) {
        Credentials loginData = AppUtils.getLoginData(this);
        if (loginData.isEmpty()) {
            return;
        }
        DataSyncTask dataSyncTask = this.loginTask;
        if (dataSyncTask == null || dataSyncTask.isFinished()) {
            this.loginTask = new DataSyncTask(this, loginCallback, showProgress);
        }
        if (this.loginTask.isPending()) {
            LoginParams loginParams = (str.length() <= 0 || str3.length() <= 0 || str2.length() <= 0) ? new LoginParams(loginData, Boolean.valueOf(refresh), extraFlag) : new LoginParams(loginData, str, str2, str3, flag, extraFlag);
            if (waitForResult) {
                try {
                    // Waits on get() until the task completes; failures and interruptions are only
                    // logged.
                    this.loginTask.execute(new LoginParams[]{loginParams}).get();
                } catch (ExecutionException e) {
                    AppLog.logError(getClass().getName(), "executeLoginDependantTask()", "Exception when attempting to retrieve the result of a task.", e);
                } catch (InterruptedException e2) {
                    AppLog.logError(getClass().getName(), "executeLoginDependantTask()", "Thread was interrupted.", e2);
                }
            } else {
                this.loginTask.execute(new LoginParams[]{loginParams});
            }
        }
        this.loginTask.isFinished();
    }

    /**
     * Each title bar getter finds its view once and caches it; findViewById returns null if the
     * layout lacks the id, and a null is not cached, so later calls look again.
     */
    public final ImageButton getLeftTitleBarButton() {
        if (this.leftButton == null) {
            this.leftButton = (ImageButton) findViewById(R.id.lefttitlebarbutton);
        }
        return this.leftButton;
    }

    public final ImageButton getLeftStaticButton() {
        if (this.leftStaticButton == null) {
            this.leftStaticButton = (ImageButton) findViewById(R.id.lefttitlebarstaticbutton);
        }
        return this.leftStaticButton;
    }

    public final TextView getLeftTextButton() {
        if (this.leftTextButton == null) {
            this.leftTextButton = (TextView) findViewById(R.id.lefttitlebartextbutton);
        }
        return this.leftTextButton;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return createMenuInflater();
    }

    /**
     * Returns a new inflater bound to this activity on every call.
     */
    public final MenuInflater createMenuInflater() {
        return new MenuInflater(this);
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 1.5 gives 15.0 + 0.5 = 15.5, truncated to 15;
     * 3 dp gives 4.5 + 0.5 = 5.0, giving 5.
     */
    public final int dpToPx(int dp) {
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
    }

    public final ImageButton getRightCameraButton() {
        if (this.rightCameraButton == null) {
            this.rightCameraButton = (ImageButton) findViewById(R.id.rightbarbuttoncamera);
        }
        return this.rightCameraButton;
    }

    public final ImageButton getRightRefreshButton() {
        if (this.rightRefreshButton == null) {
            this.rightRefreshButton = (ImageButton) findViewById(R.id.rightrefreshbutton);
        }
        return this.rightRefreshButton;
    }

    public final Button getRightBackgroundButton() {
        if (this.rightBackgroundButton == null) {
            this.rightBackgroundButton = (Button) findViewById(R.id.rightbarbackgroudbutton);
        }
        return this.rightBackgroundButton;
    }

    public final Button getRightButton() {
        if (this.rightButton == null) {
            this.rightButton = (Button) findViewById(R.id.rightbarbutton);
        }
        return this.rightButton;
    }

    /**
     * Returning false keeps the options menu from being shown.
     */
    public final boolean buildOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code -1 is RESULT_OK; for request code 2 the returned pinCode extra is saved as
        // the company id and the PIN is marked as defined.
        if (resultCode == -1 && requestCode == 2) {
            AppUtils.setCompanyId(this, intent.getStringExtra("pinCode"));
            AppUtils.setPinCodeDefined(this, true);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // A configuration change counts as user activity for the session timeout.
        updateLastActivity();
        super.onConfigurationChanged(configuration);
    }

    public final void onCreateBase(Bundle bundle) {
        // Window features must be requested before any content is set, so this comes first.
        requestWindowFeature(8);
        try {
            // Migration runs before the login data is read below. If the keystore fails, keystore
            // use is switched off in preferences, the secret key is reset and migration is retried
            // once; a second failure propagates.
            AppUtils.migrateLegacyLogin(this);
        } catch (WrappedException e) {
            AppLog.logError(getClass().getName(), "onCreate", "Keystore is not available. Use AES only encrypt/decrypt.", e);
            SharedPreferences.Editor editor = getSharedPreferences("keystoreAvailableSharedPreferences", Context.MODE_PRIVATE).edit();
            editor.putBoolean("keystoreAvailable", false);
            editor.commit();
            AppUtils.setSecretKey(this, "");
            AppUtils.migrateLegacyLogin(this);
        }
        // inputDataOk follows whether a username is stored; updateLastActivity only stamps
        // activity while it is true.
        if (AppUtils.getLoginData(this).username.length() > 0) {
            AppUtils.getApp(this).inputDataOk = true;
        } else {
            AppUtils.getApp(this).inputDataOk = false;
        }
        super.onCreate(bundle);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.tabs_layout);
        getWindow().setFeatureInt(8, R.layout.soldavik2go_title);
        getResources().updateConfiguration(new Configuration(), getResources().getDisplayMetrics());
        getResources().flushLayoutCache();
        // Takes over the login task from the instance retained across a configuration change, so a
        // sync in progress is not started again.
        TabBaseActivity tabBaseActivity = (TabBaseActivity) getLastCustomNonConfigurationInstance();
        if (tabBaseActivity != null) {
            this.loginTask = tabBaseActivity.loginTask;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        onCreateBase(bundle);
        // Below API 33 the plain overload is used; from API 33 the flagged overloads register
        // USER_DATA_VALID as exported and the other three as not exported.
        if (Build.VERSION.SDK_INT < 33) {
            registerReceiver(this.settingsReceiver, new IntentFilter("de.soldavik.android.soldavik2go.SETTINGS_CHANGED"));
            registerReceiver(this.userDataReceiver, new IntentFilter("de.soldavik.android.soldavik2go.USER_DATA_VALID"));
            registerReceiver(this.downloadReceiver, new IntentFilter("de.soldavik.android.soldavik2go.DOWNLOAD"));
            registerReceiver(this.locationReceiver, new IntentFilter("de.soldavik.android.soldavik2go.LOCATION"));
            return;
        }
        ReceiverCompat.registerNotExportedReceiver(this, this.settingsReceiver, new IntentFilter("de.soldavik.android.soldavik2go.SETTINGS_CHANGED"));
        ReceiverCompat.registerExportedReceiver(this, this.userDataReceiver, new IntentFilter("de.soldavik.android.soldavik2go.USER_DATA_VALID"));
        ReceiverCompat.registerNotExportedReceiver(this, this.downloadReceiver, new IntentFilter("de.soldavik.android.soldavik2go.DOWNLOAD"));
        ReceiverCompat.registerNotExportedReceiver(this, this.locationReceiver, new IntentFilter("de.soldavik.android.soldavik2go.LOCATION"));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return buildOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        callSuperOnDestroy();
        // Each receiver registered in onCreate is unregistered here; unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        unregisterReceiver(this.settingsReceiver);
        unregisterReceiver(this.userDataReceiver);
        unregisterReceiver(this.downloadReceiver);
        unregisterReceiver(this.locationReceiver);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return handleKeyEvent(keyCode, keyEvent);
    }

    @Override
    public final void onUserLeaveHint() {
        callSuperOnUserLeaveHint();
    }

    public final void callSuperOnDestroy() {
        super.onDestroy();
    }

    public final boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        // The menu key (82) is swallowed here; other keys pass through handleMenuKey to the
        // default handling.
        if (keyCode == 82) {
            return true;
        }
        return handleMenuKey(keyCode, keyEvent);
    }

    public final void callSuperOnPause() {
        super.onPause();
    }

    public final void callSuperOnRestart() {
        super.onRestart();
    }

    public final void callSuperOnRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        AppLog.logDebug(getClass().getName(), "onRestoreInstanceState", "onRestoreInstanceState", null);
    }

    public final void onResumeTasks() {
        super.onResume();
        AppLog.logDebug(getClass().getName(), "onResume", "onResume", null);
    }

    public final void callSuperOnSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        AppLog.logDebug(getClass().getName(), "onSaveInstanceState", "onSaveInstanceState", null);
    }

    public final void onStartTasks() {
        // lockPortrait also runs the framework onStart, before the comparison with the retained
        // instance.
        lockPortrait();
        TabBaseActivity tabBaseActivity = (TabBaseActivity) getLastCustomNonConfigurationInstance();
        if (tabBaseActivity != null) {
            // If the retained instance was in a different orientation, the restart is tagged as
            // staying inside the app.
            if (tabBaseActivity.getResources().getConfiguration().orientation != getResources().getConfiguration().orientation) {
                getIntent().putExtra("ACTIVITY_INSIDE_APP", true);
            }
            // A language change since the retained instance counts as user activity; the cast
            // assumes this activity is a TabBarActivity.
            if (!tabBaseActivity.getResources().getConfiguration().locale.getLanguage().equals(getResources().getConfiguration().locale.getLanguage())) {
                ((TabBarActivity) this).updateLastActivity();
            }
        }
        AppLog.logDebug(getClass().getName(), "onStart", "onStart", null);
    }

    public final void callSuperOnStop() {
        super.onStop();
        AppLog.logDebug(getClass().getName(), "onStop", "onStop", null);
    }

    public final void callSuperOnUserLeaveHint() {
        super.onUserLeaveHint();
        AppLog.logDebug(getClass().getName(), "onUserLeaveHint", "onUserLeaveHint", null);
    }

    /**
     * Receiver kinds 0 to 3 select the user-data, download, location and default (settings)
     * branches in AppReceiver.
     */
    public TabBaseActivity() {

        this.reloadHelper = new ActionHandler(15, this);

        this.userDataReceiver = new AppReceiver(this, 0);

        this.downloadReceiver = new AppReceiver(this, 1);

        this.locationReceiver = new AppReceiver(this, 2);

        this.settingsReceiver = new AppReceiver(this, 3);
    }
}
