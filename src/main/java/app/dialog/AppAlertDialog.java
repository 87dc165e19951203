/*
 * Builds an alert dialog with no title bar from the alertdialog_soldavik layout, with an optional
 * title, message, positive button and negative button, plus a cancel button that is set up in
 * every case. A null or empty title or message hides its view, and a null button label removes
 * that button's whole row from the main layout. All buttons start with one click handler built in
 * the constructor. Callers can replace it for the positive and cancel buttons through the two
 * setters. The context is cast to TabBarActivity when the cancel label is empty and in
 * showAndRegister, which adds the dialog to the activity's openDialogs list and then shows it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.b_2;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.util.ArrayList;

import app.util.BackgroundTouchListener;

public final class AppAlertDialog
    extends Dialog
{
    //~ Instance/static variables ----------------------------------------------

    public final TextView cancelButton;
    public final Context context;
    /**
     * Hidden at construction; showing an image requires making this view visible again.
     */
    public final ImageView alertImage;
    /**
     * Both button fields stay null when the constructor got a null label for that button, because
     * the view is then never looked up.
     */
    public TextView negativeButton;
    public TextView positiveButton;

    //~ Constructors -----------------------------------------------------------

    /**
     * Creates a new AppAlertDialog object.
     */
    public AppAlertDialog(
        Context                   context,
        boolean                   cancelable,
        String                    title,
        String                    message,
        String                    positiveButton,
        String                    negativeButton,
        String                    abortButton)
    {
        super(context);

        this.context = context;

        // Must come before setContentView, since Android accepts window feature requests only
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alertdialog_soldavik);
        // Replaces the default window background with a fully transparent one (color 0), so only
        // the layout's own views are drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(cancelable);
        // The back key may cancel the dialog when cancelable is true, but a tap outside never
        // dismisses it.
        setCanceledOnTouchOutside(false);

        alertImage = (ImageView)this.findViewById(R.id.alertImageView);
        alertImage.setVisibility(View.GONE);

        final TextView alertMessageTitle = (TextView)this.findViewById(R.id.alertMessageTitle);

        // Null and empty both hide the view. A title of only spaces passes this test and is shown
        // as an empty string after trim; the message below follows the same rule.
        if ((title == null) || (title.length() == 0)) {
            alertMessageTitle.setVisibility(View.GONE);
        } else {
            alertMessageTitle.setText(title.trim());
        }

        final TextView alertMessageDetail = (TextView)this.findViewById(R.id.alertMessageDetail);

        if ((message == null) || (message.length() == 0)) {
            alertMessageDetail.setVisibility(View.GONE);
        } else {
            alertMessageDetail.setText(message.trim());
        }

        final LinearLayout mainLayout = (LinearLayout)findViewById(R.id.mainLinearLayout);

        // One listener instance is shared by every button until setPositiveListener or
        // setCancelListener replaces it.
        b_2 clicker =
            new b_2(
                19,
                this);

        // A null label removes the whole row from mainLayout and then empties the row. The
        // matching field keeps its null value, which the setters check for.
        if (positiveButton == null) {
            LinearLayout buttonLayout = (LinearLayout)mainLayout.findViewById(R.id.positiveButtonLinearLayout);

            mainLayout.removeView(buttonLayout);
            buttonLayout.removeAllViews();
        } else {
            this.positiveButton = (TextView)findViewById(R.id.positiveButton);

            this.positiveButton.setText(positiveButton);
            this.positiveButton.setOnClickListener(clicker);
            this.positiveButton.setOnTouchListener(new BackgroundTouchListener(this.context, 0));
        }

        if (negativeButton == null) {
            LinearLayout buttonLayout = (LinearLayout)mainLayout.findViewById(R.id.negativeButtonLinearLayout);

            mainLayout.removeView(buttonLayout);
            buttonLayout.removeAllViews();
        } else {
            this.negativeButton = (TextView)findViewById(R.id.negativeButton);

            this.negativeButton.setText(negativeButton);
            this.negativeButton.setOnClickListener(clicker);
            this.negativeButton.setOnTouchListener(new BackgroundTouchListener(this.context, 0));
        }

        cancelButton = (TextView)findViewById(R.id.cancelButton);

        // Unlike title and message, abortButton is not null-checked. An empty string selects the
        // default abort label from the activity's strings, which needs the context to be a
        // TabBarActivity.
        if (abortButton.isEmpty()) {
            cancelButton.setText(((TabBarActivity)this.context).getStrings().getString(R.string.button_abort));
        } else {
            cancelButton.setText(abortButton);
        }

        cancelButton.setOnClickListener(clicker);
        cancelButton.setOnTouchListener(new BackgroundTouchListener(this.context, 1));
    }

    //~ Methods ----------------------------------------------------------------

    public final void setCancelListener(View.OnClickListener oclAbort)
    {
        // Replaces the shared click handler assigned in the constructor.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(oclAbort);
        }
    }

    public final void setPositiveListener(View.OnClickListener oclPosiitve)
    {
        // positiveButton is null when the dialog was built without a positive label; the listener
        // is then dropped without effect.
        if (positiveButton != null) {
            positiveButton.setOnClickListener(oclPosiitve);
        }
    }

    /**
     * Registers this dialog with the activity's list of open dialogs and shows it.
     */
    public final void showAndRegister()
    {
        // Throws ClassCastException if the dialog was built with a context that is not a
        // TabBarActivity.
        TabBarActivity activity = (TabBarActivity)context;

        // The list is created on first registration.
        if (activity.openDialogs == null) {
            activity.openDialogs = new ArrayList<>();
        }

        // Added before show so the activity's list holds the dialog by the time it appears.
        // Calling this twice adds the same dialog twice.
        activity.openDialogs.add(this);
        show();
    }
}
