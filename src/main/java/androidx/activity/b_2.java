package androidx.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.layouts.webviews.JavaScriptInterface;
import de.soldavik.android.soldavik2go2016.widget.PinEditText;

import app.screens.AccountFragment;
import app.util.WaitDialogTask;

/**
 * Runnable posted to a view or the UI thread. kind picks the action, target is the object it was
 * created for.
 */
public final class b_2 implements Runnable {
    public final int kind;
    public final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 16: {
                // AccountFragment: the user name field takes the focus and the keyboard opens.
                AccountFragment fragment = (AccountFragment) this.target;
                fragment.userIdField.requestFocus();
                InputMethodManager imm = (InputMethodManager) fragment.userIdField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(fragment.userIdField, InputMethodManager.SHOW_IMPLICIT);
                break;
            }
            case 17: {
                // Circula page asked for the camera: opens the receipt camera "50", as the take
                // photo button does; without the camera permission only the permission is
                // requested, with the same request code 11.
                Activity activity = (Activity) ((JavaScriptInterface) this.target).activity;
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 11);
                } else {
                    ((TabBarActivity) activity).showScreen("50", false);
                }
                break;
            }
            case 18: {
                // Posted by WaitDialogTask.scheduleDismiss: the refresh animation has now run long
                // enough and may stop.
                WaitDialogTask.timedOut = true;
                break;
            }
            case 19: {
                // PinFragment: the keyboard opens for the first PIN digit, which has the focus.
                PinEditText pinInput = (PinEditText) this.target;
                InputMethodManager imm = (InputMethodManager) pinInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(pinInput.firstDigit, InputMethodManager.SHOW_IMPLICIT);
                break;
            }
            default:
                break;
        }
    }
}
