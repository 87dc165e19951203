/*
 * Shows a full-screen wait message with navigation hidden, and starts a background UnlockAsyncTask
 * that is given this fragment. The task is created inside onCreateView, so every rebuild of the
 * view starts a new one.
 */
package app.screens;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.camera.UnlockAsyncTask;
import app.screens2.BaseFragment;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class AppUnlockWaitFragment extends BaseFragment {

    public AppUnlockWaitFragment() {
        super();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // With both flags false, and the activity then hiding its buttons and redrawing the bar,
        // the screen offers no way to navigate away while it waits.
        this.setNavigationVisibility(false, false);
        ((TabBarActivity) this.getActivity()).hideNavigationButtons();
        ((TabBarActivity) this.getActivity()).updateNavigationBar();
        final LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.appunlockwait_view, container, false);
        final TextView vrefreshData = (TextView) linearLayout.findViewById(R.id.waitLabel);
        vrefreshData.setText(((TabBarActivity) this.getActivity()).getStrings()
                .getString(R.string.appUnlock_waitDialog));
        final UnlockAsyncTask mUnlockAsyncTask = new UnlockAsyncTask(1, this);
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queuing
        // behind them on the default serial executor. The empty Void array means the task gets no
        // parameters.
        mUnlockAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new Void[0]);
        return linearLayout;
    }
}
