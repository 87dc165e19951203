/*
 * Approval list screen that shows its content in an ApprovalWebView and loads data through a
 * DataSyncTask. onCreateView inflates the layout, sets up the web view, shows a blocking wait
 * dialog, attaches a Dispatcher listener and then calls reload. reload checks the network and the
 * stored login, then starts a new task or reuses the current one, with results going to the
 * handler. The fields waitDialog, loadTask and resumed are shared across the lifecycle callbacks.
 * onResume and onHiddenChanged reload only through refreshIfNeeded(15).
 */
package app.screens2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.layouts.webviews.ApprovalWebView;

import app.async.ActionHandler;
import app.base.AppLog;
import app.compat.Dispatcher;
import app.dispatch.ActionDispatcher;
import app.status.LogEvent;
import app.login.Credentials;
import app.tasks.DataSyncTask;
import app.tasks.LoginParams;
import app.util.AppUtils;
import app.util.RelogStatusStore;
import app.util.WaitDialogFragment;

public final class ApprovalListFragment extends BaseFragment {
    /**
     * Receives the DataSyncTask results; the same instance is passed to every task this fragment
     * creates.
     */
    public final ActionHandler handler = new ActionHandler(18, this);
    public DataSyncTask loadTask;
    public ProgressBar progressBar;
    /**
     * True only between onResume and onPause; reload shows its wait dialog only while this is set.
     */
    public boolean resumed = false;
    public String screenName;
    /**
     * When null, updateHeader falls back to the default approval list title.
     */
    public Integer titleResId = null;
    public ApprovalWebView webView;
    public WaitDialogFragment waitDialog;

    public ApprovalListFragment() {
        screenName = "ApprovalList";
    }

    public final void dismissWaitDialog() {
        // A dialog that exists but is not showing stays in the field, so reload and onCreateView
        // will not build another one.
        if (this.waitDialog != null && this.waitDialog.isDialogShowing()) {
            AppLog.logInfo(ApprovalListFragment.class.getName(), "hideWaitDialog", "Dismiss progress dialog.", null);
            this.waitDialog.dismiss();
            this.waitDialog = null;
        }
    }

    public final void reload() {
        // Records READY_FOR_LOG for screen id 15, the same id that refreshIfNeeded checks in
        // onResume and onHiddenChanged.
        RelogStatusStore.setStatus(15, LogEvent.READY_FOR_LOG);
        // Without a network, the method skips everything else and asks the activity to show its
        // no-internet error.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            Credentials loginData = AppUtils.getLoginData(getActivity());
            // With empty credentials the method returns silently: no dialog, no task and no error.
            if (!loginData.isEmpty()) {
                // A dialog is shown only if the app is in the foreground, no dialog is already
                // held and the fragment is resumed. This keeps a duplicate from stacking on the
                // one onCreateView may already have shown.
                if (((TabBarActivity) getActivity()).isAppInForeground() && this.waitDialog == null && this.resumed) {
                    this.waitDialog = new WaitDialogFragment();
                    this.waitDialog.messageId = R.string.PKHud_defaultWaitMessage;
                    this.waitDialog.setCancelable(false);
                    if (!this.waitDialog.isDialogShowing() && AppUtils.isNetworkAvailable(getActivity())) {
                        androidx.fragment.app.FragmentManager fragmentManager = ((TabBarActivity) getActivity()).getSupportFragmentManager();
                        this.waitDialog.show(fragmentManager, null);
                    }
                }
                // A task that is still running is reused; a new one is built only when there is
                // none or the last one has finished.
                if (this.loadTask == null || this.loadTask.isFinished()) {
                    this.loadTask = new DataSyncTask(getActivity(), this.handler, false);
                }
                // Only a pending task is executed, so repeated reload calls while a load is in
                // flight do not start it again.
                if (this.loadTask.isPending()) {
                    this.loadTask.execute(new LoginParams[]{new LoginParams(loginData, Boolean.valueOf(false), false)});
                }
                this.loadTask.isFinished();
                return;
            }
            return;
        }
        ((TabBarActivity) getActivity()).showNoInternetError();
    }

    /**
     * Sets the screen tag to "4" and shows both the top bar and the tab widget. It then fills in
     * the title and chooses between an action button and a back button, depending on screenName.
     */
    public final void updateHeader() {
        ((TabBarActivity) getActivity()).setScreenTag("4");
        setNavigationVisibility(true, true);
        if (this.titleResId != null) {
            getActivity().setTitle(((TabBarActivity) getActivity()).getStrings().getString(this.titleResId.intValue()));
        } else {
            getActivity().setTitle(((TabBarActivity) getActivity()).getStrings().getString(R.string.ApprovalWebView_Header_ApprovalList));
        }
        // The constructor sets "ApprovalList", so the back-button branch below runs only if
        // screenName is reassigned.
        if (this.screenName.equals("ApprovalList")) {
            ((TabBarActivity) getActivity()).hideBackButton();
            ((TabBarActivity) getActivity()).showActionButton(new ActionDispatcher(20, this));
            return;
        }
        ((TabBarActivity) getActivity()).setBackButtonText(((TabBarActivity) getActivity()).getStrings().getString(R.string.button_back));
        ((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(new androidx.appcompat.app.b_2(17, this));
        ((TabBarActivity) getActivity()).showBackButton();
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.approval_web_view, viewGroup, false);
        this.webView = (ApprovalWebView) relativeLayout.findViewById(R.id.web_view);
        // Scale 1, overview mode and a wide viewport together make the page lay out wide and zoom
        // out to fit the screen width.
        this.webView.setInitialScale(1);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.progressBar = (ProgressBar) relativeLayout.findViewById(R.id.progressBar);
        updateHeader();
        // This dialog is created before reload runs, so reload finds waitDialog non-null and does
        // not make a second one.
        if (AppUtils.isNetworkAvailable(getActivity()) && this.waitDialog == null) {
            this.waitDialog = new WaitDialogFragment();
            this.waitDialog.messageId = R.string.PKHud_defaultWaitMessage;
            this.waitDialog.setCancelable(false);
            if (!this.waitDialog.isDialogShowing() && AppUtils.isNetworkAvailable(getActivity())) {
                androidx.fragment.app.FragmentManager fragmentManager = ((TabBarActivity) getActivity()).getSupportFragmentManager();
                this.waitDialog.show(fragmentManager, null);
            }
        }
        // The listener is attached before reload so that load callbacks can already reach this
        // fragment.
        this.webView.setListener(new Dispatcher(19, this));
        reload();
        return relativeLayout;
    }

    /**
     * When the fragment becomes visible again, the shared activity bars are re-labelled for this
     * screen and data is reloaded only if needed.
     */
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateHeader();
            refreshIfNeeded(15);
        }
    }

    /**
     * Clearing resumed keeps any reload that happens while paused from showing a dialog.
     */
    public final void onPause() {
        dismissWaitDialog();
        this.resumed = false;
        super.onPause();
    }

    /**
     * A leftover dialog is dismissed before resumed is set, so a reload from refreshIfNeeded can
     * show a fresh one. Hidden fragments skip the refresh; onHiddenChanged handles them once they
     * are shown.
     */
    public final void onResume() {
        dismissWaitDialog();
        this.resumed = true;
        if (!isHidden()) {
            refreshIfNeeded(15);
        }
        super.onResume();
    }
}
