package app.screens;

import android.os.AsyncTask;
import android.view.View;

import app.actions.ActionHandler;
import app.tasks.WaitDialogTask;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

/**
 * click callbacks of the perspective correction fragment.
 */
public final class PerspectiveClickListener implements View.OnClickListener {


  /**
   * the current action.
   */
  public final int action;

  /**
   * the fragment on which this action should be performed upon.
   */
  public final PerspectiveCorrectionFragment fragment;

  /**
   * init the button.
   *
   * @param action the action id
   * @param fragment the fragment on which to perform this action
   */
  public PerspectiveClickListener(final PerspectiveCorrectionFragment fragment, final int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
    // Action 0 is back and opens screen "50"; every other value runs the perspective action behind
    // a wait dialog.
    switch (action) {
      case 0:
        ((TabBarActivity) fragment.getActivity()).showScreen("50", true);
        break;
      default:
        WaitDialogTask perspectiveTask =
            new WaitDialogTask(fragment.getActivity(), new ActionHandler(17, this));
        // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of queuing
        // it on the serial default executor.
        perspectiveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        break;
    }
  }

}
