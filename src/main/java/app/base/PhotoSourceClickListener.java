/*
 * Handles the two buttons of the photo source dialog, and both first dismiss the dialog. Choice 0
 * opens the camera through the parent's activity. Any other choice asks the system for an image
 * from external media storage.
 */
package app.base;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import app.dialog.AppAlertDialog;

public final class PhotoSourceClickListener implements View.OnClickListener {
    public final int choice;
    public final TabBarClickListener parent;
    public final AppAlertDialog dialog;

    public PhotoSourceClickListener(TabBarClickListener tabBarClickListener, AppAlertDialog soldavikAlertDialog, int i) {
        this.choice = i;
        this.parent = tabBarClickListener;
        this.dialog = soldavikAlertDialog;
    }

    @Override
    public final void onClick(View view) {
        int photoChoice = this.choice;
        TabBarClickListener parent = this.parent;
        Dialog dialog = this.dialog;
        switch (photoChoice) {
            case 0:
                dialog.dismiss();
                parent.activity.openCamera();
                return;
            default:
                dialog.dismiss();
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                parent.activity.pickingFromLibrary = true;
                if (intent.resolveActivity(parent.activity.getPackageManager()) != null) {
                    Intent chooser = Intent.createChooser(intent, "Select File");
                    // The picked image comes back to the activity's onActivityResult with request
                    // code 5.
                    parent.activity.startActivityForResult(chooser, 5);
                } else {
                    // When no app can handle the pick intent, only an info line is logged and no
                    // picker appears.
                    String name = PhotoSourceClickListener.class.getName();
                    AppLog.logInfo(name, "rightCameraBarButton.onClickListener.libraryChoose", "unable to start intent to choose from library", null);
                }
        }
    }
}
