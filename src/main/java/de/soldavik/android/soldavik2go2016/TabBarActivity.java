package de.soldavik.android.soldavik2go2016;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.x_2;
import androidx.appcompat.widget.z2_2;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.base.ItineraryActionCallback;
import app.base.AppLog;
import app.base.FragmentTab;
import app.base.SearchResultHandler;
import app.base.TabBarCallbackHandler;
import app.base.TabBarClickListener;
import app.base.TabBaseActivity;
import app.base.TabStack;
import app.core3.MultiTaskHelper;
import app.dialog.PasswordDialog;
import app.dispatch.ActionDispatcher;
import app.images.OrderItineraryStore;
import app.images.ScannerImage;
import app.itinerary.BaseItinerary;
import app.itinerary.OrderFileItinerary;
import app.itinerary.view.BaseOrderFileView;
import app.itinerary.view.TrainItemView;
import app.login.Credentials;
import app.screens.AccountFragment;
import app.screens.ActivationCompletedFragment;
import app.screens.AppUnlockWaitFragment;
import app.screens.BarcodeCameraFragment;
import app.screens.BarcodeProcessingFragment;
import app.screens.CameraFragment;
import app.screens.CirculaExpenseFragment;
import app.screens.CircularScanResultFragment;
import app.screens.FileAgreementsFragment;
import app.screens.FileSelectionFragment;
import app.screens.FilesOverviewFragment;
import app.screens.FingerprintActivationFragment;
import app.screens.FullImageFragment;
import app.screens.ImageManagementFragment;
import app.screens.ImageManagementFragment2;
import app.screens.ImprintFragment;
import app.screens.OnlineTicketFragment;
import app.screens.PassengerListFragment;
import app.screens.PasswordExplanationFragment;
import app.screens.PerspectiveCorrectionFragment;
import app.screens.PerspectiveCorrectionFragment2;
import app.screens.PinFragment;
import app.screens.PinTimeoutFragment;
import app.screens.ScannerAgreementsFragment;
import app.screens.ScannerCameraFragment;
import app.screens.ScannerResultFragment;
import app.screens.ScannerResultFragment2;
import app.screens.SharePreviewFragment;
import app.screens.ShareUnavailableFragment;
import app.screens.TimeFrameFragment;
import app.screens2.ApprovalListFragment;
import app.screens2.BaseFragment;
import app.screens2.CirculaMainFragment;
import app.screens2.InfoFragment;
import app.screens2.ItinerariesFragment;
import app.screens2.ScannerMainFragment;
import app.screens2.SettingsFragment;
import app.screens2.WebViewFragment;
import app.tasks.CancelItineraryTask;
import app.tasks.CirculaSyncTask;
import app.tasks.DataSyncTask;
import app.tasks.DocumentUploadTask;
import app.tasks.LoginCallback;
import app.tasks.LoginParams;
import app.tasks.OrderFilesSyncTask;
import app.tasks.RefreshCallback;
import app.tasks.ServerRequestTask;
import app.tasks.WaitDialogTask;
import app.util.AppUtils;
import app.util.WaitDialogFragment;
import de.soldavik.android.myto.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The main screen: a TabHost with six tabs whose tags are the root screen tags "0" to "5"
 * (itineraries, booking, scanner, Circula, approval list, settings), the title bar of
 * tabs_layout and the screen fragments shown in android.R.id.tabcontent.
 *
 * Every screen is a fragment added under its screen tag with the platform FragmentManager. The
 * screen shown in a tab is replaced on each move; the web views ("1", "4" and "51") are only
 * hidden and shown, because they keep their page and refresh themselves in onHiddenChanged.
 * Log-in, PIN and activation screens are overlays (activeTab) over the current screen, which
 * stays hidden below them.
 *
 * Screen tags are compared with == in many places, so every tag must be a string literal.
 */
public class TabBarActivity extends TabBaseActivity implements TabHost.OnTabChangeListener {

    /** The tab tags, which are also the tags of the tab root screens. */
    public static final String[] TAB_TAGS = {"0", "1", "2", "3", "4", "5"};

    /** Tab icons in tab order. */
    public static final int[] TAB_ICONS = {R.drawable.tab_itineraries, R.drawable.tab_booking, R.drawable.tab_scanner,
            R.drawable.tab_circula, R.drawable.tab_approval, R.drawable.tab_settings};

    /** Tab words in tab order, from the strings their screens use. */
    public static final int[] TAB_WORDS = {R.string.Itinerary_Title, R.string.rebook, R.string.ScannerActivity_title,
            R.string.CirculaMainRedirect_expenses_label, R.string.ApprovalWebView_Header_ApprovalList, R.string.Settings_Title};

    /** Request codes of the activity itself; 2 (PIN) is handled by TabBaseActivity, 5 is the image library. */
    public static final int REQUEST_CAMERA = 4;
    public static final int REQUEST_LIBRARY = 5;
    public static final int REQUEST_SMS = 6;
    public static final int REQUEST_CALL_PERMISSION = 7;
    public static final int REQUEST_CAMERA_PERMISSION = 14;
    /** Where the camera app writes the photo, under the files folder that the FileProvider serves. */
    public static final String CAMERA_PHOTO = "tripfiles/camera.jpg";

    // tabs and screens
    public TabHost tabHost;
    /** Root screen of each tab; its fragment is the one last created for the root. */
    public final FragmentTab[] tabs = new FragmentTab[6];
    /** Screen shown in each tab, the root or one of its sub screens. */
    public final FragmentTab[] shownScreens = new FragmentTab[6];
    /** Root screen of tab "0". */
    public FragmentTab itinerariesTab;
    /** Screen shown in the current tab. */
    public FragmentTab currentTab;
    /** Overlay over the current screen: log-in, PIN and activation screens. */
    public FragmentTab activeTab;
    /** Tag of the screen shown last. */
    public String screenTag = "0";
    /** True once logged in; while false only tabs "0" and "5" are shown, and locked. */
    public boolean tabsUnlocked;

    // screen tag stacks and state holders of the scanner and Circula flows
    public ActionDispatcher actionDispatcher = new ActionDispatcher(16);
    public TabStack tabStack = new TabStack();
    public x_2 widgetHelper = new x_2(7, 0);
    public z2_2 widgetHandler = new z2_2();

    // itineraries
    public List itineraries;
    public boolean mergeOrderFiles = true;
    /** itineraries.xml changed (a download, a new PIN): the next read parses it again. */
    public boolean itinerariesChanged;
    public boolean ordersChanged;
    public boolean orderFilesChanged;
    public boolean scrollToActualItinerary;
    /** Item shown by the ticket screens "20" and "21". */
    public BaseOrderFileView selectedItem;
    /** Index of the ticket of selectedItem shown on "20". */
    public int ticketIndex;
    /**
     * Order numbers of the trips a photo can be attached to, those not over yet, in the list's
     * order; a photo goes to the first. The photo sheet is offered only when there are some.
     */
    public List photoTargets;

    // tasks kept so that a running one is not started twice
    public DataSyncTask dataSyncTask;
    public ServerRequestTask serverRequestTask;
    public CancelItineraryTask cancelItineraryTask;
    public OrderFilesSyncTask orderFilesSyncTask;
    public DocumentUploadTask documentUploadTask;
    public WaitDialogFragment waitDialog;
    /** Start of the last refresh, for WaitDialogTask.scheduleDismiss. */
    public long refreshStartTime;
    /** The login callback of the itinerary actions (archive), company 1. */
    public ItineraryActionCallback itineraryCallback;

    // dialogs and messages
    public List<Dialog> openDialogs;
    public boolean errorDismissed;

    // session state
    /** Cached account data, dropped when other credentials are entered. */
    public Object accountData;
    public boolean refreshPending;
    public boolean reloadPending;
    public boolean syncPending;
    public boolean loginRequired;
    public boolean loginCancelled;
    public boolean reloadRequired;
    public boolean shouldReload;
    public boolean bookingCompleted;
    public boolean iAmFineFeedback;
    public boolean locationServiceRunning;
    public boolean locationUpdated;
    public boolean sharingStarted;
    public boolean pickingFromLibrary;
    public boolean autoDetection = true;
    /** The openOrder value of the last login reply. */
    public String openOrder = "";
    public String callNumber;
    public FingerprintManager fingerprintManager;

    // PIN screen "14": mode and credentials for the next one shown
    public int pinMode = 3;
    public Credentials pinCredentials;

    // shared content
    public boolean shareImported;
    public byte[] sharedFileData;

    /** Action of the back key on a screen without a back button. */
    public Runnable backAction;

    // ------------------------------------------------------------------ lifecycle

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (Build.VERSION.SDK_INT >= 23) {
            this.fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        }
        this.dataSyncTask = new DataSyncTask(this, false);
        this.serverRequestTask = new ServerRequestTask(this, 1);
        this.cancelItineraryTask = new CancelItineraryTask(this);
        this.itineraryCallback = new ItineraryActionCallback(this);
        // Placeholders only: with no context, the first order-file sync and the first upload make
        // their tasks with the itineraries and the scanned documents.
        this.orderFilesSyncTask = new OrderFilesSyncTask(this, null);
        this.orderFilesSyncTask.context = null;
        this.documentUploadTask = new DocumentUploadTask(this);
        this.documentUploadTask.context = null;
        // Fragments restored by the platform are dropped: every screen is built again below.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (String tag : ALL_TAGS) {
            Fragment restored = fragmentManager.findFragmentByTag(tag);
            if (restored != null) {
                transaction.remove(restored);
            }
        }
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        buildTabs();
        updateNavigationBar();
        // Without a PIN no login is stored: the PIN is only known after it was entered, so the
        // stored credentials cannot be read before.
        if (AppUtils.getLoginData(this).isEmpty() && !AppUtils.isPinCodeDefined(this)) {
            showLoginScreen(false);
        } else {
            this.tabsUnlocked = true;
            updateTabs();
            lockApp();
        }
        AppLog.logDebug(getClass().getName(), "onCreate", "onCreate", null);
    }

    @Override
    public void onStart() {
        onStartTasks();
        // Coming back from a screen of this app, from the image library or from sharing a file
        // does not ask for the PIN again.
        boolean returning = getIntent().getBooleanExtra("ACTIVITY_INSIDE_APP", false) || this.pickingFromLibrary || this.sharingStarted;
        getIntent().removeExtra("ACTIVITY_INSIDE_APP");
        this.pickingFromLibrary = false;
        this.sharingStarted = false;
        if (!returning && AppUtils.isPinCodeDefined(this) && AppUtils.getApp(this).isTimeout()) {
            lockApp();
        }
    }

    @Override
    public void onResume() {
        onResumeTasks();
        // A refresh that did not succeed yet is started again.
        if (this.refreshPending && this.tabsUnlocked && this.activeTab == null && AppUtils.isNetworkAvailable(this)) {
            startSync(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        updateLastActivity();
    }

    @Override
    public void onStop() {
        if (isFinishing()) {
            closeOpenDialogs();
        }
        callSuperOnStop();
    }

    @Override
    public void onRestart() {
        callSuperOnRestart();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        callSuperOnSaveInstanceState(bundle);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        callSuperOnRestoreInstanceState(bundle);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // TabBaseActivity takes the running login task over from the previous instance.
        return this;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        this.shareImported = false;
        this.sharedFileData = null;
        if (this.tabsUnlocked && this.activeTab == null) {
            showSharedContent();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        updateLastActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_SMS:
                // The emergency SMS was handled: the call to the emergency number follows.
                startCall();
                break;
            case REQUEST_CAMERA:
            case REQUEST_LIBRARY:
                this.pickingFromLibrary = false;
                AppLog.logInfo(getClass().getName(), "onActivityResult", "Photo result " + resultCode + " for request " + requestCode, null);
                if (resultCode == RESULT_OK) {
                    addPhoto(requestCode == REQUEST_CAMERA ? Uri.fromFile(new File(getFilesDir(), CAMERA_PHOTO)) : intent.getData());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            return;
        }
        if (requestCode == REQUEST_CALL_PERMISSION) {
            startCall();
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            openCamera();
        }
    }

    @Override
    public void onBackPressed() {
        if (this.activeTab == null) {
            TextView backButton = getLeftTextButton();
            if (backButton != null && backButton.getVisibility() == View.VISIBLE) {
                backButton.performClick();
                return;
            }
            if (this.backAction != null) {
                this.backAction.run();
                return;
            }
            if (this.tabHost.getCurrentTab() != 0) {
                this.tabHost.setCurrentTab(0);
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * The error dialog was closed. When it marked itself dismissed, a refresh that ended with the
     * error leaves no wait dialog or blocked refresh button behind.
     */
    @Override
    public void onErrorDismissed() {
        if (this.errorDismissed) {
            this.errorDismissed = false;
            if (this.waitDialog != null && this.waitDialog.isDialogShowing()) {
                this.waitDialog.dismiss();
            }
            getRightRefreshButton().clearAnimation();
            getRightRefreshButton().setClickable(true);
        }
    }

    /**
     * The user data were reported valid: once logged in, the data are synchronised with the server.
     */
    @Override
    public void onUserDataValid() {
        AppLog.logInfo(getClass().getName(), "onUserDataValid", "User data valid.", null);
        if (this.tabsUnlocked && this.activeTab == null) {
            startSync(false);
        }
    }

    /**
     * Reads whether login data are stored again, as onCreate does.
     */
    public void refreshUserData() {
        AppUtils.getApp(this).inputDataOk = AppUtils.getLoginData(this).username.length() > 0 || AppUtils.isPinCodeDefined(this);
    }

    // ------------------------------------------------------------------ tabs

    public final void buildTabs() {
        this.tabHost = (TabHost) findViewById(android.R.id.tabhost);
        this.tabHost.setup();
        Class[] roots = {ItinerariesFragment.class, WebViewFragment.class, ScannerMainFragment.class,
                CirculaMainFragment.class, ApprovalListFragment.class, SettingsFragment.class};
        for (int i = 0; i < TAB_TAGS.length; i++) {
            this.tabs[i] = new FragmentTab(TAB_TAGS[i], roots[i]);
            this.shownScreens[i] = this.tabs[i];
            ImageView indicator = new ImageView(this);
            indicator.setId(R.id.tab_image);
            int padding = dpToPx(8);
            indicator.setPadding(padding, padding, padding, padding);
            indicator.setImageDrawable(getTabIcon(i, true, i == 0));
            TabHost.TabSpec spec = this.tabHost.newTabSpec(TAB_TAGS[i]);
            spec.setIndicator(indicator);
            // The fragments go into tabcontent themselves; a tab's own content is an empty view.
            spec.setContent(new TabHost.TabContentFactory() {
                @Override
                public View createTabContent(String tag) {
                    View view = new View(TabBarActivity.this);
                    view.setMinimumWidth(0);
                    view.setMinimumHeight(0);
                    return view;
                }
            });
            this.tabHost.addTab(spec);
        }
        this.itinerariesTab = this.tabs[0];
        // A tap on the current home tab refreshes the itineraries instead of switching.
        this.tabHost.getTabWidget().getChildTabViewAt(0).setOnClickListener(new TabBarClickListener(this, 0));
        this.tabHost.setOnTabChangedListener(this);
        this.tabHost.setCurrentTab(0);
        onTabChanged(TAB_TAGS[0]);
    }

    /**
     * The icon of a tab with its word below: 80 alpha while locked, opaque when selected, 160 otherwise.
     */
    public final Drawable getTabIcon(int index, boolean locked, boolean selected) {
        Bitmap bitmap = Bitmap.createBitmap(dpToPx(80), dpToPx(44), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable icon = ContextCompat.getDrawable(this, TAB_ICONS[index]);
        icon.setBounds(dpToPx(28), 0, dpToPx(52), dpToPx(24));
        icon.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(dpToPx(12));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getStrings().getString(TAB_WORDS[index]), dpToPx(40), dpToPx(40), paint);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setAlpha(locked ? 80 : (selected ? 255 : 160));
        return drawable;
    }

    public final boolean hasLockedTabs() {
        return !this.tabsUnlocked;
    }

    /**
     * Shows the tabs the stored settings allow and refreshes their icons. Tabs "0" and "5" are
     * always there, locked before the login; the others need a login and:
     * booking ("1") a client that may book, the scanner ("2") a barcode type without the full
     * Circula integration, Circula ("3") the full integration, the approval list ("4") the approve
     * mode.
     */
    public final void updateTabs() {
        // A relog in ServerConnection calls this from its worker thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::updateTabs);
            return;
        }
        if (this.tabHost == null) {
            return;
        }
        boolean readOnly = getSharedPreferences("generalSharedPreferences", Context.MODE_PRIVATE).getBoolean("readOnly", false);
        boolean circula = AppUtils.isCirculaFullIntegration(this);
        boolean scanner = !AppUtils.isStringEmpty(AppUtils.getBarCodeType(this)) && !circula;
        boolean approval = getSharedPreferences("circulaSharedPreferences", Context.MODE_PRIVATE).getBoolean("approveMode", false);
        boolean[] available = {true, !readOnly, scanner, circula, approval, true};
        TabWidget tabWidget = this.tabHost.getTabWidget();
        int current = this.tabHost.getCurrentTab();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            View indicator = tabWidget.getChildTabViewAt(i);
            boolean visible = i == 0 || i == 5 || (this.tabsUnlocked && available[i]);
            indicator.setVisibility(visible ? View.VISIBLE : View.GONE);
            indicator.setEnabled(this.tabsUnlocked);
            ((ImageView) indicator.findViewById(R.id.tab_image)).setImageDrawable(getTabIcon(i, !this.tabsUnlocked, current == i));
        }
    }

    /**
     * Called by the TabHost when another tab was selected: the screen shown in that tab before
     * is shown again.
     */
    @Override
    public final void onTabChanged(String tag) {
        int index = Integer.parseInt(tag);
        FragmentTab screen = this.shownScreens[index];
        if (screen == this.currentTab && screen.fragment != null && screen.fragment.isAdded() && !screen.fragment.isHidden()) {
            updateTabs();
            return;
        }
        replaceScreen(screen);
        updateTabs();
    }

    // ------------------------------------------------------------------ screens

    /**
     * Shows a screen. back is true on back buttons: the branch stack of the scanner or Circula
     * flow is then popped down to the screen instead of being pushed. Tab roots "0" to "5" switch
     * to their tab; screens of another tab switch to that tab first.
     */
    public final void showScreen(String tag, boolean back) {
        // The scanner agreements come first until they are accepted.
        if ("31".equals(tag) && !back && !getSharedPreferences("scannerAgreementsSharedPreferences", Context.MODE_PRIVATE).getBoolean("scannerAgreements", false)) {
            tag = "30";
        }
        int index = tabIndexOf(tag);
        if (index < 0) {
            showOverlay(tag);
            return;
        }
        updateStack(index, tag, back);
        FragmentTab screen = tag.equals(TAB_TAGS[index]) ? this.tabs[index] : new FragmentTab(tag, screenClass(tag));
        this.shownScreens[index] = screen;
        if (this.tabHost.getCurrentTab() != index) {
            // onTabChanged shows shownScreens[index].
            this.tabHost.setCurrentTab(index);
        } else {
            replaceScreen(screen);
        }
    }

    /**
     * Back from the current screen: settings sub screens go to "5", the ticket screens to the
     * itineraries, the scanner and Circula screens to the screen before them on their stack.
     */
    public final void navigateBack() {
        String tag = this.screenTag;
        int index = tabIndexOf(tag);
        String previous;
        if ("21".equals(tag)) {
            previous = "20";
        } else if (index == 2 && !"2".equals(tag)) {
            previous = this.actionDispatcher.peekSecond();
        } else if (index == 3 && isCirculaTag(tag) && !"3".equals(tag)) {
            previous = this.tabStack.peekAt2();
        } else if (index >= 0) {
            previous = TAB_TAGS[index];
        } else {
            previous = TAB_TAGS[this.tabHost.getCurrentTab()];
        }
        showScreen(previous, true);
    }

    /** Builds the current screen again, for example after its data changed. */
    public final void reloadCurrentScreen() {
        if (this.currentTab != null && this.activeTab == null) {
            replaceScreen(this.currentTab);
        }
    }

    /** Opens the contact information of the itineraries tab, with a back button to the itineraries. */
    public final void openMenu() {
        showScreen("22", false);
        setBackButtonText(getStrings().getString(R.string.button_back));
        getLeftTextButton().setOnClickListener(view -> navigateBack());
    }

    public final void setScreenTag(String tag) {
        this.screenTag = tag;
    }

    /**
     * Takes the current screen off and shows the given one: the title bar is cleared first, so
     * the screen sets up its own buttons.
     */
    public final void replaceScreen(FragmentTab screen) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FragmentTab previous = this.currentTab;
        Fragment leaving = null;
        if (previous != null && previous.fragment != null && previous.fragment.isAdded() && previous != screen) {
            leaving = previous.fragment;
            if (isKept(previous.title)) {
                transaction.hide(leaving);
            } else {
                transaction.remove(leaving);
            }
        }
        if (this.activeTab != null) {
            // Under an overlay the screen is only recorded; removeOverlay shows it.
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            this.currentTab = screen;
            return;
        }
        hideNavigationButtons();
        this.backAction = null;
        boolean created = attachScreen(transaction, screen, leaving);
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        this.currentTab = screen;
        this.screenTag = screen.title;
        onScreenShown(screen, created);
    }

    /**
     * Adds the fragment of a screen to the transaction: a kept web view is shown again, every
     * other screen is created anew (an older fragment of the same screen is removed, unless it is
     * the leaving one, removed already). Returns whether a fragment was created.
     */
    public final boolean attachScreen(FragmentTransaction transaction, FragmentTab screen, Fragment leaving) {
        Fragment existing = getFragmentManager().findFragmentByTag(screen.title);
        if (isKept(screen.title) && existing != null) {
            screen.fragment = existing;
            transaction.show(existing);
            return false;
        }
        if (existing != null && existing != leaving) {
            transaction.remove(existing);
        }
        screen.fragment = createScreen(screen.title);
        transaction.add(android.R.id.tabcontent, screen.fragment, screen.title);
        return true;
    }

    /** What a screen needs from the activity once it is shown. */
    public final void onScreenShown(FragmentTab screen, boolean created) {
        if ("0".equals(screen.title)) {
            loadItineraries();
            // The contact information is opened from the itineraries.
            ImageButton menuButton = getLeftTitleBarButton();
            menuButton.setImageResource(android.R.drawable.ic_menu_info_details);
            menuButton.setBackground(new ColorDrawable(0));
            menuButton.setContentDescription(getStrings().getString(R.string.InfoActivity_title));
            menuButton.setOnClickListener(new TabBarClickListener(this, 4));
            menuButton.setVisibility(View.VISIBLE);
            if (this.reloadRequired) {
                // A booking was made: the itineraries are fetched again.
                this.reloadRequired = false;
                startSync(false);
            }
        } else if ("1".equals(screen.title)) {
            if (this.shouldReload || this.bookingCompleted || this.loginCancelled) {
                this.shouldReload = false;
                this.bookingCompleted = false;
                this.loginCancelled = false;
                // A new booking page loads itself; a kept one is loaded again for the rebooking or
                // after a booking or a cancelled login.
                if (!created) {
                    ((WebViewFragment) screen.fragment).reload();
                }
            }
        }
    }

    /** Creates the fragment of a screen tag. */
    public final Fragment createScreen(String tag) {
        int index = tabIndexOf(tag);
        if (index >= 0 && tag.equals(TAB_TAGS[index])) {
            return BaseFragment.createFragment(this.tabs[index].fragmentClass.getName());
        }
        switch (tag) {
            case "10":
                return new AccountFragment();
            case "11":
                return new PinTimeoutFragment();
            case "12":
                return new ImprintFragment();
            case "13":
                return new PasswordExplanationFragment();
            case "14": {
                PinFragment pinFragment = new PinFragment();
                pinFragment.pinMode = this.pinMode;
                pinFragment.savedPin = this.pinCredentials;
                return pinFragment;
            }
            case "15":
                return new TimeFrameFragment();
            case "16":
                return new FingerprintActivationFragment();
            case "17":
                return new ActivationCompletedFragment();
            case "18":
                return new AppUnlockWaitFragment();
            case "20":
                return new OnlineTicketFragment();
            case "21":
                return new PassengerListFragment();
            case "22":
                return new InfoFragment();
            case "30":
                return new ScannerAgreementsFragment();
            case "31":
                return new ScannerCameraFragment();
            case "32":
                return new ScannerResultFragment2();
            case "33":
                return new BarcodeCameraFragment();
            case "34":
                return new FileSelectionFragment();
            case "35":
                return new FilesOverviewFragment();
            case "36":
                return new FileAgreementsFragment();
            case "37":
                return new ImageManagementFragment();
            case "38":
                return new PerspectiveCorrectionFragment2();
            case "39":
                return new BarcodeProcessingFragment();
            case "40":
                return new FullImageFragment();
            case "50":
                return new CameraFragment();
            case "51":
                return new CirculaExpenseFragment();
            case "52":
                return new ImageManagementFragment2();
            case "54":
                return new PerspectiveCorrectionFragment();
            case "55":
                return new CircularScanResultFragment();
            case "56":
                return new ScannerResultFragment();
            case "60":
                return new SharePreviewFragment();
            case "61":
                return new ShareUnavailableFragment();
            default:
                throw new IllegalArgumentException("Unknown screen " + tag);
        }
    }

    public static Class screenClass(String tag) {
        switch (tag) {
            case "10":
                return AccountFragment.class;
            case "11":
                return PinTimeoutFragment.class;
            case "12":
                return ImprintFragment.class;
            case "13":
                return PasswordExplanationFragment.class;
            case "14":
                return PinFragment.class;
            case "15":
                return TimeFrameFragment.class;
            case "16":
                return FingerprintActivationFragment.class;
            case "17":
                return ActivationCompletedFragment.class;
            case "18":
                return AppUnlockWaitFragment.class;
            case "20":
                return OnlineTicketFragment.class;
            case "21":
                return PassengerListFragment.class;
            case "22":
                return InfoFragment.class;
            case "30":
                return ScannerAgreementsFragment.class;
            case "31":
                return ScannerCameraFragment.class;
            case "32":
                return ScannerResultFragment2.class;
            case "33":
                return BarcodeCameraFragment.class;
            case "34":
                return FileSelectionFragment.class;
            case "35":
                return FilesOverviewFragment.class;
            case "36":
                return FileAgreementsFragment.class;
            case "37":
                return ImageManagementFragment.class;
            case "38":
                return PerspectiveCorrectionFragment2.class;
            case "39":
                return BarcodeProcessingFragment.class;
            case "40":
                return FullImageFragment.class;
            case "50":
                return CameraFragment.class;
            case "51":
                return CirculaExpenseFragment.class;
            case "52":
                return ImageManagementFragment2.class;
            case "54":
                return PerspectiveCorrectionFragment.class;
            case "55":
                return CircularScanResultFragment.class;
            case "56":
                return ScannerResultFragment.class;
            case "60":
                return SharePreviewFragment.class;
            case "61":
                return ShareUnavailableFragment.class;
            default:
                return BaseFragment.class;
        }
    }

    /** Every screen tag, for dropping restored fragments. */
    public static final String[] ALL_TAGS = {"0", "1", "2", "3", "4", "5", "10", "11", "12", "13", "14", "15", "16",
            "17", "18", "20", "21", "22", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40", "50", "51",
            "52", "54", "55", "56", "60", "61"};

    /**
     * The tab of a screen tag, or -1 for the overlays ("10" log-in, "13" password explanation,
     * "16" fingerprint activation, "17" activation completed, "18" unlock wait).
     */
    public static int tabIndexOf(String tag) {
        switch (tag) {
            case "0":
            case "20":
            case "21":
            case "22":
                return 0;
            case "1":
                return 1;
            case "2":
            case "30":
            case "31":
            case "32":
            case "33":
            case "34":
            case "35":
            case "36":
            case "37":
            case "38":
            case "39":
            case "40":
                return 2;
            case "3":
            case "50":
            case "51":
            case "52":
            case "54":
            case "55":
            case "56":
            case "60":
            case "61":
                return 3;
            case "4":
                return 4;
            case "5":
            case "11":
            case "12":
            case "14":
            case "15":
                return 5;
            default:
                return -1;
        }
    }

    public static boolean isCirculaTag(String tag) {
        return !"60".equals(tag) && !"61".equals(tag);
    }

    /** The web views keep their page: they are hidden instead of removed. */
    public static boolean isKept(String tag) {
        return "1".equals(tag) || "4".equals(tag) || "51".equals(tag);
    }

    /**
     * Records a scanner or Circula screen on its stack: pushed going forward, then repeated
     * runs are collapsed; going back, the stack is popped down to the screen.
     */
    public final void updateStack(int index, String tag, boolean back) {
        if (index == 2) {
            if (back) {
                while (((List) this.actionDispatcher.target).size() > 1 && !tag.equals(this.actionDispatcher.peekTop())) {
                    this.actionDispatcher.popTop();
                }
                this.actionDispatcher.pushTag(tag);
            } else {
                this.actionDispatcher.pushTag(tag);
                this.actionDispatcher.collapseTrailing();
            }
        } else if (index == 3 && isCirculaTag(tag)) {
            if (back) {
                while (this.tabStack.items.size() > 1 && !tag.equals(this.tabStack.peekAt1())) {
                    this.tabStack.pop();
                }
                this.tabStack.push(tag);
            } else {
                this.tabStack.push(tag);
                this.tabStack.collapseRepeats();
            }
        }
    }

    // ------------------------------------------------------------------ overlays, log-in and PIN

    /** Shows an overlay screen over the current screen, which stays hidden below it. */
    public final void showOverlay(String tag) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (this.activeTab != null && this.activeTab.fragment != null && this.activeTab.fragment.isAdded()) {
            transaction.remove(this.activeTab.fragment);
        }
        if (this.currentTab != null && this.currentTab.fragment != null && this.currentTab.fragment.isAdded()) {
            transaction.hide(this.currentTab.fragment);
        }
        hideNavigationButtons();
        this.backAction = null;
        this.activeTab = new FragmentTab(tag, screenClass(tag));
        this.activeTab.fragment = createScreen(tag);
        transaction.add(android.R.id.tabcontent, this.activeTab.fragment, tag);
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        this.screenTag = tag;
    }

    /** Removes the overlay and shows the current screen again. */
    public final void removeOverlay() {
        if (this.activeTab != null && this.activeTab.fragment != null && this.activeTab.fragment.isAdded()) {
            getFragmentManager().beginTransaction().remove(this.activeTab.fragment).commitAllowingStateLoss();
            getFragmentManager().executePendingTransactions();
        }
        this.activeTab = null;
        if (this.currentTab != null) {
            replaceScreen(this.currentTab);
        }
    }

    /**
     * Shows the log-in screen over the itineraries with the tabs locked. With showPendingAlert the
     * alert set before (for example after the app was reset) is shown over it.
     */
    public final void showLoginScreen(boolean showPendingAlert) {
        this.tabsUnlocked = false;
        for (int i = 0; i < TAB_TAGS.length; i++) {
            this.shownScreens[i] = this.tabs[i];
        }
        if (this.currentTab != this.tabs[0]) {
            showScreen("0", true);
        }
        updateTabs();
        getWindow().setSoftInputMode(1);
        showOverlay("10");
        if (showPendingAlert && this.pendingError != null) {
            showErrorDialog(false);
        }
    }

    /** Asks for the PIN over the current screen (mode 3), for example after a timeout. */
    public final void lockApp() {
        if (this.activeTab != null || !this.tabsUnlocked) {
            return;
        }
        this.loginRequired = true;
        closeOpenDialogs();
        this.pinMode = 3;
        this.pinCredentials = null;
        showOverlay("14");
    }

    /**
     * Opens the PIN screen: mode 1 sets the first PIN for the given credentials and mode 3 unlocks,
     * both as overlays; mode 2 changes the PIN as a screen of the settings.
     */
    public final void openLogin(int mode, Credentials credentials) {
        this.pinMode = mode;
        this.pinCredentials = credentials;
        if (mode == 2) {
            showScreen("14", false);
        } else {
            showOverlay("14");
        }
    }

    /**
     * A PIN was entered and stored: after the first PIN the activation continues with the
     * fingerprint activation or the completion screen; after a PIN change the settings return.
     */
    public final void onPinEntryFinished(int mode) {
        if (mode == 2) {
            navigateBack();
        } else if (isFingerprintAvailable()) {
            showOverlay("16");
        } else {
            showOverlay("17");
        }
    }

    /** The fingerprint choice was made and its screen removed: the activation is completed. */
    public final void onOverlayRemoved() {
        this.activeTab = null;
        showOverlay("17");
    }

    /**
     * The PIN was changed: the stored files are encrypted with the PIN, so all data are
     * downloaded again.
     */
    public final void onPinChanged() {
        this.itinerariesChanged = true;
        this.refreshPending = true;
        refreshContent(false, false, false, true);
    }

    /**
     * The login or the unlock on the itineraries is complete: the overlay goes, the tabs open, the
     * itineraries are shown and the data synchronised when needed.
     */
    public final void completeLogin() {
        this.tabsUnlocked = true;
        AppUtils.getApp(this).inputDataOk = true;
        // The PIN time-out counts from now on.
        AppUtils.getApp(this).lastUsed = System.currentTimeMillis();
        removeOverlay();
        updateTabs();
        this.scrollToActualItinerary = true;
        boolean reload = this.reloadPending || this.itineraries == null;
        this.reloadPending = false;
        refreshContent(reload, false, true, false);
        if (this.syncPending || this.loginRequired || this.refreshPending || AppUtils.getApp(this).isDownloadTimeout()) {
            this.syncPending = false;
            startSync(false);
        }
        showSharedContent();
    }

    /**
     * The PIN of the given mode was verified on another screen than the itineraries: the overlay
     * goes and that screen is shown again.
     */
    public final void onPinVerified(int mode) {
        AppLog.logDebug(getClass().getName(), "onPinVerified", "PIN mode " + mode + " verified.", null);
        this.tabsUnlocked = true;
        AppUtils.getApp(this).inputDataOk = true;
        // The PIN time-out counts from now on.
        AppUtils.getApp(this).lastUsed = System.currentTimeMillis();
        removeOverlay();
        updateTabs();
        if (this.loginRequired && AppUtils.isNetworkAvailable(this)) {
            startSync(false);
        }
        showSharedContent();
    }

    /**
     * Ends the session of this screen: open dialogs close, the location service stops and the
     * cached data go. With notifyServer the server sessions are logged out as well.
     */
    public final void closeSession(boolean notifyServer) {
        if (notifyServer) {
            Soldavik2GoApplication.logOutAll(this);
        }
        closeOpenDialogs();
        if (this.locationServiceRunning) {
            stopService(new Intent(this, de.soldavik.android.soldavik2go2016.utils.LocationService.class));
            this.locationServiceRunning = false;
        }
        this.itineraries = null;
        this.selectedItem = null;
        this.photoTargets = null;
        this.accountData = null;
        AppUtils.getApp(this).inputDataOk = false;
    }

    /**
     * The device logout is done (or its login failed): the app returns to its first state and
     * shows the log-in screen.
     */
    public final void onTokenHandled() {
        AppUtils.setCompanyId(this, "");
        AppUtils.setPinCodeDefined(this, false);
        AppUtils.resetAppData(this);
        closeSession(false);
        showLoginScreen(false);
    }

    public final boolean isFingerprintAvailable() {
        if (Build.VERSION.SDK_INT < 23 || this.fingerprintManager == null) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            return this.fingerprintManager.isHardwareDetected() && this.fingerprintManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            AppLog.logError(getClass().getName(), "isFingerprintAvailable", "Fingerprint state not readable.", e);
            return false;
        }
    }

    // ------------------------------------------------------------------ title bar

    public final ActionBar getTopBar() {
        return getSupportActionBar();
    }

    public final View getMainLayout() {
        return this.tabHost;
    }

    /** Shows the left text button with the given text. */
    public final void setBackButtonText(String text) {
        TextView button = getLeftTextButton();
        button.setText(text);
        button.setTextColor(AppUtils.getSoldavikButtonColor(this));
        button.setVisibility(View.VISIBLE);
    }

    public final void showBackButton() {
        getLeftTextButton().setVisibility(View.VISIBLE);
    }

    public final void hideBackButton() {
        getLeftTextButton().setVisibility(View.GONE);
    }

    /** Shows the right text button with the given text and click listener. */
    public final void setRightButton(String text, View.OnClickListener listener) {
        Button button = getRightButton();
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    public final void hideRightButton() {
        getRightButton().setVisibility(View.GONE);
    }

    /** Shows the camera button of the itineraries, which offers to take a photo. */
    public final void setRightButton(String description) {
        ImageButton button = getRightCameraButton();
        button.setImageResource(android.R.drawable.ic_menu_camera);
        button.setBackground(new ColorDrawable(0));
        button.setContentDescription(description);
        button.setOnClickListener(new TabBarClickListener(this, 5));
        button.setVisibility(View.VISIBLE);
    }

    /** Shows the refresh button of the itineraries, which synchronises with the server. */
    public final void setLeftButton(String description) {
        ImageButton button = getRightRefreshButton();
        button.setImageResource(android.R.drawable.ic_menu_rotate);
        button.setBackground(new ColorDrawable(0));
        button.setContentDescription(description);
        button.setOnClickListener(new TabBarClickListener(this, 9));
        button.setVisibility(View.VISIBLE);
    }

    /** Shows the left image button as a back button with the given description. */
    public final void setLeftStaticButtonTitle(String description) {
        ImageButton button = getLeftStaticButton();
        button.setImageResource(R.drawable.abc_ic_ab_back_material);
        button.setBackground(new ColorDrawable(0));
        button.setContentDescription(description);
        button.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the refresh button of a web view: a tap shows the wait dialog and then runs the
     * callback.
     */
    public final void showActionButton(RefreshCallback callback) {
        ImageButton button = getRightRefreshButton();
        button.setImageResource(android.R.drawable.ic_menu_rotate);
        button.setBackground(new ColorDrawable(0));
        button.setContentDescription(getStrings().getString(R.string.button_refresh));
        button.setOnClickListener(view -> new WaitDialogTask(this, callback).execute(new String[0]));
        button.setVisibility(View.VISIBLE);
    }

    public final void hideActionButton() {
        getRightRefreshButton().setVisibility(View.GONE);
    }

    /** Hides every button of the title bar. */
    public final void hideNavigationButtons() {
        getLeftTitleBarButton().setVisibility(View.GONE);
        getLeftStaticButton().setVisibility(View.GONE);
        getLeftTextButton().setVisibility(View.GONE);
        getRightButton().setVisibility(View.GONE);
        getRightCameraButton().setVisibility(View.GONE);
        getRightRefreshButton().setVisibility(View.GONE);
        getRightBackgroundButton().setVisibility(View.GONE);
    }

    /** Clears the title bar buttons and shows or hides the title bar. */
    public final void updateTitleBar(boolean visible) {
        hideNavigationButtons();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (visible) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    /**
     * After a login: the title and buttons of the itineraries are set again, since their texts
     * come from the strings the login may have changed.
     */
    public final void updateMenu() {
        // A relog in ServerConnection calls this from its worker thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::updateMenu);
            return;
        }
        if (this.activeTab == null && this.currentTab != null && "0".equals(this.currentTab.title) && this.currentTab.fragment != null && this.currentTab.fragment.isAdded()) {
            setTitle(getStrings().getString(R.string.Itinerary_Title));
            setRightButton(getStrings().getString(R.string.photoActionSheet_camera));
            setLeftButton(getStrings().getString(R.string.button_refresh));
        }
    }

    /** Applies the stored header colour to the title bar and the status bar. */
    public final void updateNavigationBar() {
        // A relog in ServerConnection calls this from its worker thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::updateNavigationBar);
            return;
        }
        int headColor = AppUtils.getHeadColor(this);
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(headColor);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(headColor);
        }
    }

    /** The back key runs this action on a screen without a back button. */
    public final void setBackAction(Runnable action) {
        this.backAction = action;
    }

    // ------------------------------------------------------------------ settings and data

    /** Stores the openOrder value of a login reply; the "I'm fine" feedback went with that login. */
    public final void applySettings(String openOrder) {
        this.openOrder = openOrder == null ? "" : openOrder;
        this.iAmFineFeedback = false;
    }

    /**
     * Refreshes the itineraries. reloadFromFile reads the stored itineraries again; the second
     * flag is not used; applyChanges reloads what a finished sync reported changed; startSync
     * starts a data sync with the server.
     */
    public final void refreshContent(boolean reloadFromFile, boolean unused, boolean applyChanges, boolean startSync) {
        if (reloadFromFile) {
            this.itinerariesChanged = true;
            this.mergeOrderFiles = true;
            loadItineraries();
        }
        if (applyChanges) {
            if (this.itinerariesChanged || this.orderFilesChanged) {
                this.orderFilesChanged = false;
                this.itinerariesChanged = true;
                this.mergeOrderFiles = true;
                loadItineraries();
            }
            if (this.ordersChanged) {
                this.ordersChanged = false;
                // The contact information comes from orders_info.xml.
                if (this.currentTab != null && this.currentTab.fragment instanceof InfoFragment && this.currentTab.fragment.isAdded()) {
                    ((InfoFragment) this.currentTab.fragment).reload();
                }
            }
        }
        if (startSync) {
            startSync(true);
        }
    }

    /** Reads the itineraries (with the order files merged in) and shows them on "0". */
    public final void loadItineraries() {
        List list = AppUtils.getMergedItineraries(this);
        this.itineraries = list;
        this.photoTargets = new ArrayList();
        String today = AppUtils.formatDate(new Date(), "yyyyMMdd");
        for (int i = 0; list != null && i < list.size(); i++) {
            BaseItinerary itinerary = (BaseItinerary) list.get(i);
            if (AppUtils.formatDate(itinerary.startDate, "yyyyMMdd").compareTo(today) >= 0 && !this.photoTargets.contains(itinerary.orderNumber)) {
                this.photoTargets.add(itinerary.orderNumber);
            }
        }
        Fragment fragment = this.itinerariesTab.fragment;
        if (fragment instanceof ItinerariesFragment && fragment.isAdded()) {
            ((ItinerariesFragment) fragment).filterItineraries(list);
            ((ItinerariesFragment) fragment).reload();
        }
    }

    /**
     * Starts a full data sync with the server: a login when needed, then the download of the
     * itineraries, contacts and order files. Only when logged in; offline, a user request gets
     * the no-connection message.
     */
    public final void startSync(boolean userRequested) {
        if (!this.tabsUnlocked) {
            return;
        }
        if (!AppUtils.isNetworkAvailable(this)) {
            if (userRequested) {
                showNoInternetError();
            }
            return;
        }
        this.refreshStartTime = System.currentTimeMillis();
        executeLoginDependantTask2(new SearchResultHandler(this, 0), true, "", "", "", false, true, true, false);
    }

    /** No login-dependent task is running, so a new request may start. */
    public final boolean canStartRequest() {
        return this.loginTask == null || this.loginTask.isFinished() || this.loginTask.isPending();
    }

    /**
     * Asks whether an itinerary can be cancelled (manualCancel false) or cancels it (true), after
     * a login when needed.
     */
    public final void cancelItinerary(String orderNumber, String groupId, String itineraryId, boolean manualCancel) {
        this.refreshStartTime = System.currentTimeMillis();
        executeLoginDependantTask2(new TabBarCallbackHandler(this, 1), false, orderNumber, groupId, itineraryId, manualCancel, true, false, false);
    }

    /** Synchronises the Circula receipts of the gallery "52". */
    public final void refreshGallery(MultiTaskHelper galleryHolder, boolean withDelay) {
        new CirculaSyncTask(this, galleryHolder, withDelay).execute(new Object[0]);
    }

    /** Uploads a scanned receipt to Circula; the upload task moves on to the next screen. */
    public final void addCirculaImage(ScannerImage image) {
        new DocumentUploadTask(this, image).execute(new Object[0]);
    }

    /**
     * Asks for the password again, with the alert title set before; the login is then repeated
     * for the data sync.
     */
    public final void showPasswordPrompt() {
        String title = getStrings().getString(R.string.uiviewcontrollerextension_passwordchangealerttitle);
        if (this.pendingError != null) {
            title = this.pendingError.number != -1 ? getStrings().getString(this.pendingError.number) : this.pendingError.value;
        }
        this.pendingError = null;
        PasswordDialog passwordDialog = new PasswordDialog(this, title,
                getStrings().getString(R.string.uiviewcontrollerextension_passwordchangealerttext),
                getStrings().getString(R.string.button_ok),
                getStrings().getString(R.string.button_abort));
        passwordDialog.callback = this.reloadHelper;
        passwordDialog.passwordVisible = true;
        passwordDialog.config = new LoginParams(AppUtils.getLoginData(this), Boolean.FALSE, false);
        if (this.openDialogs == null) {
            this.openDialogs = new ArrayList<>();
        }
        this.openDialogs.add(passwordDialog);
        passwordDialog.show();
    }

    public final void closeOpenDialogs() {
        if (this.openDialogs != null) {
            for (Dialog dialog : this.openDialogs) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            this.openDialogs.clear();
        }
    }

    // ------------------------------------------------------------------ tickets

    /** Shows the next ticket of the selected train trip. */
    public final void showNextTicket() {
        Object item = this.selectedItem;
        if (item instanceof TrainItemView) {
            TrainItemView trainItem = (TrainItemView) item;
            if (trainItem.tickets != null && !trainItem.tickets.isEmpty()) {
                this.ticketIndex = (this.ticketIndex + 1) % trainItem.tickets.size();
                trainItem.ticketData = ((OrderFileItinerary) trainItem.tickets.get(this.ticketIndex)).getFileData2(this);
            }
        }
    }

    // ------------------------------------------------------------------ calls, camera, sharing

    /** Calls callNumber; without the permission it is asked for first. */
    public final void startCall() {
        if (AppUtils.isStringEmpty(this.callNumber)) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + this.callNumber)));
        } catch (ActivityNotFoundException | SecurityException e) {
            AppLog.logError(getClass().getName(), "startCall", "Call could not be started.", e);
        }
    }

    /** Opens the camera to take a photo; without the permission it is asked for first. */
    public final void openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photo = new File(getFilesDir(), CAMERA_PHOTO);
        photo.getParentFile().mkdirs();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) != null) {
            this.pickingFromLibrary = true;
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            AppLog.logInfo(getClass().getName(), "openCamera", "No camera app available.", null);
        }
    }

    /**
     * Keeps the photo as an order file of the first photo target, not attached yet, and starts the
     * sync, whose order upload sends it to the server.
     */
    public final void addPhoto(Uri uri) {
        OrderFileItinerary photo = new OrderFileItinerary(new HashMap());
        photo.orderNumber = (String) this.photoTargets.get(0);
        photo.itineraryId = "";
        photo.startDate = new Date();
        photo.filename = "Photo_" + AppUtils.formatDate(photo.startDate, "yyyyMMdd_HHmmss") + ".jpg";
        photo.ownerName = "image/jpeg";
        try (InputStream stream = getContentResolver().openInputStream(uri)) {
            photo.fileData = AppUtils.readBytes(stream);
        } catch (IOException | SecurityException e) {
            AppLog.logError(getClass().getName(), "addPhoto", "Photo not readable.", e);
            return;
        }
        OrderItineraryStore store = new OrderItineraryStore();
        store.load(this);
        store.add(photo, this);
        store.save(this);
        refreshContent(true, false, false, true);
    }

    /** The content shared with the app, read once from the intent's stream. */
    public final byte[] getSharedFileData() {
        if (this.sharedFileData == null) {
            Uri uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null) {
                try (InputStream stream = getContentResolver().openInputStream(uri)) {
                    if (stream != null) {
                        this.sharedFileData = AppUtils.readBytes(stream);
                    }
                } catch (IOException | SecurityException e) {
                    AppLog.logError(getClass().getName(), "getSharedFileData", "Shared content not readable.", e);
                }
            }
        }
        return this.sharedFileData;
    }

    public final void setShareImported(boolean imported) {
        this.shareImported = imported;
    }

    /**
     * Content shared with the app is offered for import into the Circula receipts; without
     * Circula the import is not available.
     */
    public final void showSharedContent() {
        Intent intent = getIntent();
        if (this.shareImported || !Intent.ACTION_SEND.equals(intent.getAction()) || intent.getType() == null) {
            return;
        }
        if (AppUtils.isCirculaFullIntegration(this) && getSharedFileData() != null) {
            showScreen("60", false);
        } else {
            showScreen("61", false);
        }
    }
}
