/*
 * Handles the three buttons of ScannerMainFragment by the index given at construction. Each branch
 * first checks the camera permission and, if it is missing, only requests it, using a code
 * specific to that branch: 8, 9 or 10. With permission granted, index 0 and 1 show screens by the
 * tags "31" and "33". Any other index starts a WaitDialogTask wrapping an ActionHandler built with
 * 20 and this listener.
 */
package app.screens2;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;

import compat.DrawableLoader;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.actions.ActionHandler;

import permissions.PermissionRequester;

import app.tasks.WaitDialogTask;

/**
 * the click listener for the scanner buttons
 */
public final class ScannerClickListener implements View.OnClickListener {
    public final int index;
    public final ScannerMainFragment owner;

    public ScannerClickListener(final ScannerMainFragment owner, final int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View vRef) {
        switch (this.index) {
            case 0: {
                // The tap is used up by the request; the screen is not shown on this path.
                if ((DrawableLoader.checkPermission(owner.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                    PermissionRequester.requestPermissions(8, owner.getActivity(), new String[]{Manifest.permission.CAMERA});
                } else {
                    ((TabBarActivity) owner.getActivity()).showScreen("31", false);
                }
                break;
            }

            case 1: {
                // Code 9 differs from codes 8 and 10, so each button's request can be told apart
                // from the others and from code 6 sent when the screen opens.
                if ((DrawableLoader.checkPermission(owner.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                    PermissionRequester.requestPermissions(9, owner.getActivity(), new String[]{Manifest.permission.CAMERA});
                } else {
                    ((TabBarActivity) owner.getActivity()).showScreen("33", false);
                }
                break;
            }

            // Every index other than 0 and 1 lands here, which ScannerMainFragment uses for its
            // manage button (index 2).
            default: {
                if (DrawableLoader.checkPermission(owner.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    PermissionRequester.requestPermissions(10, owner.getActivity(), new String[]{Manifest.permission.CAMERA});
                } else {
                    // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
                    // waiting on the default serial executor; the empty String array is passed as
                    // its parameters.
                    new WaitDialogTask(owner.getActivity(), new ActionHandler(20, this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                }
                break;
            }
        }
    }
}
