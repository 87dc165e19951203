/*
 * Handles clicks on the circular scan result screen; the mode fixed at construction picks one of
 * three actions: showing screen "54", running a wait-dialog task off the UI thread, or saving the
 * scanned image and moving on to screen "50".
 */
package app.screens;

import android.os.AsyncTask;
import android.view.View;

import app.async.ActionHandler;
import app.images.ScannerImage;
import app.tasks.WaitDialogTask;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class ButtonClickListener implements View.OnClickListener {

	public final CircularScanResultFragment fragment;
	
	public final int mode;

	public ButtonClickListener(CircularScanResultFragment fragment, int mode) {
		super();
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (mode) {
		case 0:
			((TabBarActivity) fragment
					.getActivity()).showScreen("54", true);
			break;
		case 1:
			final ActionHandler handler = new ActionHandler(16, this);
			final WaitDialogTask task = new WaitDialogTask(fragment.getActivity(),
					handler);
			// THREAD_POOL_EXECUTOR lets the task run in parallel instead of queuing behind other
			// AsyncTasks on the default serial executor.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
		default:
			// Any mode other than 0 or 1 lands here, and the image is read from the activity's
			// widget handler, so it must be stored there before this click.
			final ScannerImage scannedImage = (ScannerImage) ((TabBarActivity) fragment
					.getActivity()).widgetHandler.c;
			CircularScanResultFragment.saveImage(fragment, scannedImage);
			((TabBarActivity) fragment
					.getActivity()).addCirculaImage(scannedImage);
			((TabBarActivity) fragment
					.getActivity()).showScreen("50", false);
			break;
		}

	}

}
