/*
 * Click handler for a CancelItineraryTask's dialog. Action 0 dismisses the dialog and asks the
 * activity to cancel the itinerary using the order number, last name and email stored on the task.
 * Any other action only dismisses.
 */
package app.tasks;

import android.view.View;

import app.dialog.AppAlertDialog;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class DialogConfirmListener implements View.OnClickListener {
    public final int action;
    public final CancelItineraryTask task;
    public final AppAlertDialog dialog;

    public DialogConfirmListener(CancelItineraryTask task, AppAlertDialog dialog, int action) {
        this.action = action;
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The task's details are read at click time, not when the listener is built.
        switch (action) {
            case 0:
                dialog.dismiss();
                ((TabBarActivity) task.context).cancelItinerary(task.orderNumber, task.lastName, task.email, true);
                break;

            default:
                dialog.dismiss();
                break;
        }
    }
}
