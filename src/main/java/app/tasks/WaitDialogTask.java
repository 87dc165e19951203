/*
 * Shows a blocking wait dialog on a TabBarActivity while a short background step runs, then
 * notifies a RefreshCallback and dismisses the dialog. onPreExecute creates the dialog once per
 * activity, not cancellable, and shows it. doInBackground polls for up to a second until the
 * dialog is showing, then stamps startTime. onPostExecute calls the listener, pads the wait so the
 * dialog stays up at least half a second, and then dismisses it. Every step casts context to
 * TabBarActivity.
 */
package app.tasks;

import android.content.Context;
import android.os.AsyncTask;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.base.AppLog;
import app.util.WaitDialogFragment;

public final class WaitDialogTask extends AsyncTask<String, Void, Boolean> {

    public final Context context;
    public final RefreshCallback listener;
    /**
     * Set at the end of doInBackground; onPostExecute measures the minimum display time from it.
     */
    public long startTime;

    public WaitDialogTask(final Context context, final RefreshCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final Boolean doInBackground(final String... params) {

        if (((TabBarActivity) context).waitDialog != null) {
            final long start = System.currentTimeMillis();
            // wait up to one second for the dialog to appear
            while (!((TabBarActivity) context).waitDialog.isDialogShowing() && System.currentTimeMillis() - start < 1000) {
                try {
                    // The dialog is checked every 100 ms, so the wait can overrun the one-second
                    // limit by up to one interval.
                    Thread.sleep(100);
                } catch (final InterruptedException e) {
                    AppLog.logError(WaitDialogTask.class.getName(), "doInBackground", "Thread sleep was interrupted.", e);
                }
            }
        }

        startTime = System.currentTimeMillis();
        return true;
    }

    @Override
    public final void onPostExecute(final Boolean result) {
        super.onPostExecute(result);
        listener.onRefreshed();
        final long time = System.currentTimeMillis() - startTime;
        // keep the dialog visible for at least half a second
        if (time < 500) {
            try {
                // This sleep blocks the main thread, where onPostExecute runs; e.g. 200 ms elapsed
                // gives a 300 ms sleep.
                Thread.sleep(500 - time);
            } catch (final InterruptedException e) {
                AppLog.logError(WaitDialogTask.class.getName(), "doInBackground", "Thread sleep was interrupted.", e);
            }
        }

        if (((TabBarActivity) context).waitDialog != null && ((TabBarActivity) context).waitDialog.isDialogShowing()) {
            ((TabBarActivity) context).waitDialog.dismiss();
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();

        // The dialog lives on the activity and is reused by later tasks, so it is only created
        // when missing.
        if (((TabBarActivity) context).waitDialog == null) {
            ((TabBarActivity) context).waitDialog = new WaitDialogFragment();
            ((TabBarActivity) context).waitDialog.messageId = R.string.PKHud_defaultWaitMessage;
            ((TabBarActivity) context).waitDialog.setCancelable(false);
        }
        if (!((TabBarActivity) context).waitDialog.isDialogShowing()) {
            final androidx.fragment.app.FragmentManager fragmentManager = ((TabBarActivity) context).getSupportFragmentManager();
            ((TabBarActivity) context).waitDialog.show(fragmentManager, null);
        }

    }
}
