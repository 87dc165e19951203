package app.screens;

import android.os.AsyncTask;
import android.view.View;

import app.dispatch.ActionDispatcher;
import app.tasks.WaitDialogTask;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

/**
 * click callbacks of the second perspective correction fragment.
 */
public final class ScannerClickListener2 implements View.OnClickListener {


  /**
   * the current action.
   */
  public final int action;

  /**
   * the fragment on which this action should be performed upon.
   */
  public final PerspectiveCorrectionFragment2 fragment;

  /**
   * init the button.
   *
   * @param action the action id
   * @param fragment the fragment on which to perform this action
   */
  public ScannerClickListener2(final PerspectiveCorrectionFragment2 fragment, final int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
    // Action 0 is back and opens screen "31"; every other value runs the perspective action behind
    // a wait dialog.
    switch (action) {
      case 0:
        ((TabBarActivity) fragment.getActivity()).showScreen("31", true);
        break;
      default:
        WaitDialogTask perspectiveTask =
            new WaitDialogTask(fragment.getActivity(), new ActionDispatcher(19, this));
        // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of queuing
        // it on the serial default executor.
        perspectiveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        break;
    }
  }

}
