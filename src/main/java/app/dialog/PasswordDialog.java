/*
 * Builds a cancelable password prompt with no title bar from the logindialog_soldavik layout,
 * showing a title, a message, a positive button and a cancel button. Each button gets its own
 * DialogButtonListener bound to this dialog: mode 0 for the positive button and mode 1 for cancel.
 * That listener reads passwordField, passwordVisible, callback and config from this object. The
 * constructor never sets callback or config, so the caller must assign them before the positive
 * button is used. The context must be a TabBarActivity, since the hint and the default cancel
 * label come from its strings.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.a2_2;

import app.async.TaskRunnable;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.tasks.LoginCallback;
import app.tasks.LoginParams;

import app.util.BackgroundTouchListener;

public final class PasswordDialog
    extends Dialog
{
    //~ Instance/static variables ----------------------------------------------

    public final Context context;
    public final TextView positiveButton;
    /**
     * Forwarded by DialogButtonListener to the login task; nothing here sets it, so it starts
     * false.
     */
    public boolean passwordVisible;
    public EditText passwordField;
    public LoginCallback callback;
    public LoginParams config;

    //~ Constructors -----------------------------------------------------------

    /**
     * Creates a new PasswordDialog object.
     */
    public PasswordDialog(
        Context                   context,
        String                    title,
        String                    message,
        String                    positiveButton,
        String                    negativeButton)
    {
        super(context);

        this.context = context;

        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.logindialog_soldavik);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        TextView alertMessageTitle = (TextView)findViewById(R.id.alertMessageTitle);

        // title and message are not null-checked here. An empty string hides the view, while text
        // made only of spaces is shown as empty after trim.
        if (title.length() == 0) {
            alertMessageTitle.setVisibility(View.GONE);
        } else {
            alertMessageTitle.setText(title.trim());
        }

        TextView alertMessageDetail = (TextView)findViewById(R.id.alertMessageDetail);

        if (message.length() == 0) {
            alertMessageDetail.setVisibility(View.GONE);
        } else {
            alertMessageDetail.setText(message.trim());
        }

        final LinearLayout mainLayout = (LinearLayout)findViewById(R.id.mainLinearLayout);

        if (passwordField == null) {
            // Looked up inside mainLayout; the hint, watcher and posted task below all use this
            // field.
            passwordField = (EditText)mainLayout.findViewById(R.id.passwordEditText);
        }

        this.positiveButton = (TextView)findViewById(R.id.positiveButton);

        this.positiveButton.setText(positiveButton);
        // Mode 0 routes taps to DialogButtonListener's confirm path, which reads this dialog's
        // fields.
        this.positiveButton.setOnClickListener(new DialogButtonListener(this, this.context, 0));
        this.positiveButton.setOnTouchListener(new BackgroundTouchListener(this.context, 0));

        this.passwordField.setHint(
            ((TabBarActivity)this.context).getStrings().getString(R.string.uiviewcontrollerextension_passwordchangealertplaceholder));

        this.passwordField.addTextChangedListener(
            new a2_2(
                this,
                1));

        // Posting even with zero delay defers the runnable to the main thread's queue instead of
        // running it inside the constructor.
        this.passwordField.postDelayed(new TaskRunnable(this, this.context), 0L);

        TextView cancelButton = (TextView)findViewById(R.id.cancelButton);

        // negativeButton must be non-null; an empty string selects the default abort label from
        // the activity's strings.
        if (negativeButton.isEmpty()) {
            cancelButton.setText(((TabBarActivity)context).getStrings().getString(R.string.button_abort));
        } else {
            cancelButton.setText(negativeButton);
        }

        // Mode 1 takes DialogButtonListener's cancel path.
        cancelButton.setOnClickListener(new DialogButtonListener(this, this.context, 1));
        cancelButton.setOnTouchListener(new BackgroundTouchListener(this.context, 1));
    }
}
