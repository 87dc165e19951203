package app.screens;

import android.os.AsyncTask;
import android.view.View;

import app.compat.Dispatcher;
import app.tasks.WaitDialogTask;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class ButtonClickListener2 implements View.OnClickListener {
	public final int action;
	public final FileAgreementsFragment fragment;

	/**
	 * Default constructor. Saves the parent fragment.
	 * 
	 * @param fragment  parent fragment
	 * @param action  chosen action
	 */
	public ButtonClickListener2(final FileAgreementsFragment fragment, final int action) {
		this.action  = action;
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		// Action 0 navigates to page "35". Any other action value starts the wait dialog task.
		switch (action) {
		case 0:
			((TabBarActivity) fragment.getActivity()).showScreen("35", true);
			break;
		default:

			// starts async task whose result is handled by the dispatcher
			final WaitDialogTask submitTask = new WaitDialogTask(fragment.getActivity(),
					new Dispatcher(18, this));
			// THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks instead of queuing it
			// behind them on the default serial executor.
			submitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
		}

	}

}
