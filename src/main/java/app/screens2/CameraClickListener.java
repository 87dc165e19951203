/*
 * Click handler for CirculaMainFragment in which mode selects the action, with every path gated on
 * the CAMERA permission. Mode 0 opens screen "50", mode 1 opens screen "51", and any other mode
 * runs a WaitDialogTask. When the permission is missing, each mode instead requests it with its
 * own request code (11, 12 or 13), so the permission result can tell which action to resume.
 */
package app.screens2;

import android.app.Fragment;
import android.os.AsyncTask;
import android.view.View;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import permissions.PermissionRequester;
import compat.DrawableLoader;

import app.async.ActionHandler;
import app.base.TabBaseActivity;
import app.tasks.WaitDialogTask;
import app.util.AppUtils;
import app.util.TaggedValue;

public final class CameraClickListener implements View.OnClickListener {
    public final int mode;
    public final CirculaMainFragment owner;

    public CameraClickListener(CirculaMainFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    public final void onClick(View view) {
        int mode = this.mode;
        Fragment circulaMainFragment = this.owner;
        switch (mode) {
            case 0:
                // checkPermission returns 0 when the permission is granted, so any nonzero value
                // means it must be requested first.
                if (DrawableLoader.checkPermission(circulaMainFragment.getActivity(), "android.permission.CAMERA") != 0) {
                    PermissionRequester.requestPermissions(11, circulaMainFragment.getActivity(), new String[]{"android.permission.CAMERA"});
                    return;
                } else {
                    ((TabBarActivity) circulaMainFragment.getActivity()).showScreen("50", false);
                    return;
                }
            case 1:
                // Mode 1 needs a network unless a fragment tagged "51" already exists. Without
                // one, it stores a pending error with the no-internet text and shows the error
                // dialog, which reads that value.
                if (!AppUtils.isNetworkAvailable(circulaMainFragment.getActivity()) && ((TabBarActivity) circulaMainFragment.getActivity()).getFragmentManager().findFragmentByTag("51") == null) {
                    ((TabBaseActivity) circulaMainFragment.getActivity()).pendingError = new TaggedValue("error", ((TabBarActivity) circulaMainFragment.getActivity()).getStrings().getString(R.string.ONError_NoInternetConnection));
                    ((TabBaseActivity) circulaMainFragment.getActivity()).showErrorDialog(false);
                    return;
                } else if (DrawableLoader.checkPermission(circulaMainFragment.getActivity(), "android.permission.CAMERA") != 0) {
                    PermissionRequester.requestPermissions(12, circulaMainFragment.getActivity(), new String[]{"android.permission.CAMERA"});
                    return;
                } else {
                    ((TabBarActivity) circulaMainFragment.getActivity()).showScreen("51", false);
                    return;
                }
            default:
                if (DrawableLoader.checkPermission(circulaMainFragment.getActivity(), "android.permission.CAMERA") != 0) {
                    PermissionRequester.requestPermissions(13, circulaMainFragment.getActivity(), new String[]{"android.permission.CAMERA"});
                    return;
                } else {
                    // The task reports to an ActionHandler built around this listener. It runs on
                    // the shared thread pool rather than the default serial executor, so it does
                    // not wait behind other queued AsyncTasks.
                    new WaitDialogTask(circulaMainFragment.getActivity(), new ActionHandler(19, this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    return;
                }
        }
    }
}
