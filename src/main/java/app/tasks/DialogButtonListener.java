/*
 * Click handler shared by three task types, where action decides both the class the stored task is
 * cast to and what follows the dismissal. Action 0 refreshes content through a ServerRequestTask's
 * activity. Action 1 shows screen "33" for a BarcodeValidationTask, and any other value shows
 * screen "2" for a DocumentUploadTask.
 */
package app.tasks;

import android.view.View;

import app.dialog.AppAlertDialog;
import app.util.WaitDialogTask;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class DialogButtonListener implements View.OnClickListener {
    public final int action;
    public final WaitDialogTask task;
    public final AppAlertDialog dialog;

    public DialogButtonListener(WaitDialogTask task, AppAlertDialog dialog, int action) {
        this.action = action;
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The action must match the task's actual class, since each branch casts task accordingly
        // and a mismatch throws ClassCastException. Every branch dismisses the dialog before
        // navigating.
        switch (action) {
            case 0:
                dialog.dismiss();
                ((TabBarActivity) ((ServerRequestTask) task).context).refreshContent(true, false, false, true);
                break;
            case 1:
                dialog.dismiss();
                ((TabBarActivity) ((BarcodeValidationTask) task).context).showScreen("33", true);
                break;
            default:
                dialog.dismiss();
                ((TabBarActivity) ((DocumentUploadTask) task).context).showScreen("2", false);
                break;
        }
    }
}
