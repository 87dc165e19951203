/*
 * Dispatches tab bar button clicks by action. Action 0 selects or reloads the itinerary tab, 4
 * opens the menu, and 9 refreshes content. Action 5 offers camera or library when photo targets
 * exist and shows an error dialog when they don't. Any other action value does nothing.
 */
package app.base;

import android.view.View;

import app.dialog.AppAlertDialog;
import app.screens2.ItinerariesFragment;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class TabBarClickListener implements View.OnClickListener {
    public final int action;
    public final TabBarActivity activity;

    public TabBarClickListener(TabBarActivity tabBarActivity, int i) {
        this.action = i;
        this.activity = tabBarActivity;
    }

    @Override
    public final void onClick(View view) {
        int i4 = this.action;
        TabBarActivity activity = this.activity;
        switch (i4) {
            case 0:
                // == compares references, so this branch runs only when the tag is the same String
                // instance as the literal "0". In that case scrollToActualItinerary is set and the
                // fragment reloads. Otherwise the tab is only switched.
                if (activity.tabHost.getCurrentTabTag() == "0") {
                    activity.scrollToActualItinerary = true;
                    ((ItinerariesFragment) activity.itinerariesTab.fragment).reload();
                    return;
                } else {
                    activity.tabHost.setCurrentTab(0);
                    return;
                }
            case 4:
                activity.getClass();
                activity.openMenu();
                return;
            case 5:
                if (activity.photoTargets != null && !activity.photoTargets.isEmpty()) {
                    // The strings reach the dialog in the order title, text, camera label, library
                    // label and discard label, whatever the local variable names say.
                    String camera = activity.getStrings().getString(R.string.photoActionSheet_title);
                    String k = activity.getStrings().getString(R.string.photoActionSheet_text);
                    String library = activity.getStrings().getString(R.string.photoActionSheet_camera);
                    String k4 = activity.getStrings().getString(R.string.photoActionSheet_library);
                    String k5 = activity.getStrings().getString(R.string.photoActionSheet_discard);
                    AppAlertDialog soldavikAlertDialog = new AppAlertDialog(this.activity, true, camera, k, library, k4, k5);
                    PhotoSourceClickListener cameraListener = new PhotoSourceClickListener(this, soldavikAlertDialog, 0);
                    PhotoSourceClickListener libraryListener = new PhotoSourceClickListener(this, soldavikAlertDialog, 1);
                    soldavikAlertDialog.setPositiveListener(cameraListener);
                    // The positive button picks the camera, and the negative button, when the
                    // dialog has one, picks the library.
                    View leftButton = soldavikAlertDialog.negativeButton;
                    if (leftButton != null) {
                        leftButton.setOnClickListener(libraryListener);
                    }
                    soldavikAlertDialog.showAndRegister();
                } else {
                    String errorText = activity.getStrings().getString(R.string.photoerrortext);
                    String errorTitle = activity.getStrings().getString(R.string.photoerrortitle);
                    String okText = activity.getStrings().getString(R.string.button_ok);
                    AppAlertDialog soldavikAlertDialog2 = new AppAlertDialog(this.activity, true, errorTitle, errorText, null, null, okText);
                    soldavikAlertDialog2.showAndRegister();
                }
                return;
            case 9:
                activity.refreshContent(true, false, false, true);
                return;
        }
    }
}
