/*
 * Hosts a web view in a tab and loads its data through a DataSyncTask started with the stored
 * login. reload picks one of two callbacks depending on whether both username and password are
 * present, then calls fetchData. fetchData shows a blocking wait dialog while the screen is active
 * and reuses a running task. onResume and onPause toggle isLoading, which gates that dialog, and
 * both dismiss any showing dialog. onResume and onHiddenChanged refresh the content when the
 * fragment becomes visible.
 */
package app.screens2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.layouts.webviews.SoldavikWebView;

import app.async.ActionHandler;
import app.base.AppLog;
import app.compat.Dispatcher;
import app.dispatch.ActionDispatcher;
import app.status.LogEvent;
import app.login.Credentials;
import app.tasks.DataSyncTask;
import app.tasks.LoginCallback;
import app.tasks.LoginParams;
import app.util.AppUtils;
import app.util.RelogStatusStore;
import app.util.WaitDialogFragment;

public final class WebViewFragment extends BaseFragment {
   /**
    * loadCallback and disclaimerCallback are the two callbacks reload chooses between; both hold
    * this fragment.
    */
   public final Dispatcher loadCallback = new Dispatcher(20, this);
   public DataSyncTask loadTask;
   /**
    * True only between onResume and onPause; fetchData shows the wait dialog only while it is
    * true.
    */
   public boolean isLoading = false;
   public ProgressBar progressBar;
   /**
    * Non-null once a dialog has been created. fetchData and onCreateView create a new one only
    * while it is null, and hideWaitDialog resets it only when the dialog was showing.
    */
   public WaitDialogFragment waitDialog;
   public final ActionDispatcher disclaimerCallback = new ActionDispatcher(21, this);
   public SoldavikWebView webView;

   public final void fetchData(LoginCallback callback) {
      Credentials credentials = AppUtils.getLoginData(this.getActivity());
      // With empty credentials nothing happens: no dialog is shown and no task is started.
      if(!credentials.isEmpty()) {
         if(((TabBarActivity)this.getActivity()).isAppInForeground() && this.waitDialog == null && this.isLoading) {
            this.waitDialog = new WaitDialogFragment();
            WaitDialogFragment dialog = this.waitDialog;
            dialog.messageId = R.string.PKHud_defaultWaitMessage;
            dialog.setCancelable(false);
            if(!this.waitDialog.isDialogShowing()) {
               androidx.fragment.app.FragmentManager fragmentManager = ((TabBarActivity)this.getActivity()).getSupportFragmentManager();
               this.waitDialog.show(fragmentManager, null);
            }
         }

         // A task is created only when none exists or the last one finished, so a running task is
         // kept. execute is called only while the task is pending, so one task is not started
         // twice.
         if(this.loadTask == null || this.loadTask.isFinished()) {
            this.loadTask = new DataSyncTask(this.getActivity(), callback, false);
         }

         if(this.loadTask.isPending()) {
            LoginParams params = new LoginParams(credentials, Boolean.FALSE, false);
            LoginParams[] paramsArray = new LoginParams[]{params};
            this.loadTask.execute(paramsArray);
         }

         this.loadTask.isFinished();
      }

   }

   public final void hideWaitDialog() {
      if(this.waitDialog != null) {
         if(this.waitDialog.isDialogShowing()) {
            String tag = WebViewFragment.class.getName();
            AppLog.logInfo(tag, "hideWaitDialog", "Dismiss progress dialog.", null);
            this.waitDialog.dismiss();
            this.waitDialog = null;
         }
      }
   }

   @Override
   public final void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      AppLog.logInfo(WebViewFragment.class.getName(), "onConfigurationChanged(Configuration)", "Configuration changed called.", null);
      if(this.webView != null) {
         // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so after a configuration change the web view
         // is stretched to its parent's full height again.
         this.webView.getLayoutParams().height = -1;
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.setNavigationVisibility(false, true);
      ((TabBarActivity)this.getActivity()).updateTabs();
      ((TabBarActivity)this.getActivity()).hideNavigationButtons();
      RelativeLayout layout = (RelativeLayout)inflater.inflate(R.layout.web_view, container, false);
      SoldavikWebView view = (SoldavikWebView)layout.findViewById(R.id.web_view);
      this.webView = view;
      // With overview mode and a wide viewport, pages load zoomed out to fit the view width.
      this.webView.setInitialScale(1);
      this.webView.getSettings().setLoadWithOverviewMode(true);
      this.webView.getSettings().setUseWideViewPort(true);
      this.progressBar = (ProgressBar)layout.findViewById(R.id.progressBar);
      // The wait dialog is shown only when the network is up; without a network, reload reports
      // the missing connection instead.
      if(AppUtils.isNetworkAvailable(this.getActivity()) && this.waitDialog == null) {
         this.waitDialog = new WaitDialogFragment();
         WaitDialogFragment dialog = this.waitDialog;
         dialog.messageId = R.string.PKHud_defaultWaitMessage;
         dialog.setCancelable(false);
         if(!this.waitDialog.isDialogShowing()) {
            androidx.fragment.app.FragmentManager fragmentManager = ((TabBarActivity)this.getActivity()).getSupportFragmentManager();
            this.waitDialog.show(fragmentManager, null);
         }
      }

      ActionHandler listener = new ActionHandler(20, this);
      this.webView.setListener(listener);
      String login = AppUtils.getLoginData((TabBarActivity)this.getActivity()).username;
      // Saved web view state is restored only when there is a saved bundle and no stored username;
      // in every other case the content is reloaded.
      if(savedInstanceState != null && AppUtils.isStringEmpty(login)) {
         this.webView.restoreState(savedInstanceState);
         return layout;
      } else {
         this.reload();
         return layout;
      }
   }

   @Override
   public final void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      AppLog.logInfo(WebViewFragment.class.getName(), "onHiddenChanged(boolean)", "onHidden called with " + hidden, null);
      if(!hidden) {
         this.setNavigationVisibility(false, true);
         this.refreshIfNeeded(6);
      }

   }

   @Override
   public final void onPause() {
      this.hideWaitDialog();
      this.isLoading = false;
      super.onPause();
   }

   @Override
   public final void onResume() {
      this.hideWaitDialog();
      this.isLoading = true;
      // A hidden fragment is not refreshed here; onHiddenChanged refreshes it once it is shown.
      if(!this.isHidden()) {
         this.refreshIfNeeded(6);
      }

      super.onResume();
   }

   @Override
   public final void reload() {
      RelogStatusStore.setStatus(6, LogEvent.READY_FOR_LOG);
      if(AppUtils.isNetworkAvailable((TabBarActivity)this.getActivity())) {
         String login = AppUtils.getLoginData((TabBarActivity)this.getActivity()).username;
         String password = AppUtils.getLoginData((TabBarActivity)this.getActivity()).password;
         if(login != null && !login.isEmpty() && password != null && !password.isEmpty()) {
            this.fetchData(this.disclaimerCallback);
         } else {
            this.fetchData(this.loadCallback);
         }
      } else {
         ((TabBarActivity)this.getActivity()).showNoInternetError();
      }
   }
}
