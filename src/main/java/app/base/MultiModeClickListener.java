/*
 * Serves as one click listener for three actions chosen by kind, and the types of owner, data and
 * extra depend on the kind. Kind 0 confirms an itinerary action from a dialog and then follows one
 * of three paths. With a valid cached config it runs the action directly. Otherwise it runs a
 * login-dependent task when online, or shows a no-internet error when not. Kind 1 and every other
 * kind add an image to, or remove it from, a scanner gallery adapter's collection based on a
 * checkbox, then refresh the item border and the adapter title.
 */
package app.base;

import android.view.View;
import android.widget.CheckBox;

import app.adapter.ScannerGalleryAdapter;
import app.adapter.ScannerGalleryAdapter2;
import app.adapter.ScannerGalleryViewHolder;
import app.adapter.ScannerGalleryViewHolder2;
import app.dialog.AppAlertDialog;
import app.images.ScannerImage;
import app.images.ScannedImage;
import app.itinerary.BaseItinerary;
import app.util.AppUtils;
import app.util.ConfigStore;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class MultiModeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object data;
    public final Object extra;

    /**
     * Argument order differs from field order: obj is owner, obj2 is data, obj3 is extra and i is
     * kind.
     */
    public MultiModeClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.owner = obj;
        this.data = obj2;
        this.extra = obj3;
    }

    @Override
    public final void onClick(View view) {
        int i4 = this.kind;
        Object obj2 = this.extra;
        Object obj = this.owner;
        Object obj3 = this.data;
        switch (i4) {
            case 0:
                ((AppAlertDialog) obj3).dismiss();
                // For kind 0, owner must be the TabBarActivity, data the dialog and extra the
                // BaseItinerary, or ClassCastException is thrown.
                TabBarActivity activity = (TabBarActivity) obj;
                BaseItinerary itinerary = (BaseItinerary) obj2;
                String orderId = itinerary.orderNumber;
                String groupId = itinerary.groupId;
                String itineraryId = itinerary.itineraryId;
                // When the activity refuses a new request, nothing more runs, though the dialog is
                // already dismissed.
                if (!activity.canStartRequest()) {
                    return;
                }
                AppUtils.getApp(activity).getClass();
                ItineraryActionCallback callback = activity.itineraryCallback;
                // A present, unexpired config for key 1 skips both the network check and the login
                // task.
                if (ConfigStore.getConfig(1) != null) {
                    AppUtils.getApp(activity).getClass();
                    if (!ConfigStore.getConfig(1).isExpired(activity)) {
                        AppUtils.getApp(activity).getClass();
                        callback.onLoginSuccess(ConfigStore.getConfig(1), orderId, groupId, itineraryId, String.valueOf(false), false);
                        return;
                    }
                }
                if (AppUtils.isNetworkAvailable(activity)) {
                    activity.executeLoginDependantTask2(callback, false, orderId, groupId, itineraryId, false, true, false, false);
                    return;
                } else {
                    activity.showNoInternetError();
                    return;
                }
            case 1:
                // For kind 1, owner is a ScannerGalleryAdapter, data the ScannerImage and extra
                // its view holder. The clicked view must be a CheckBox, and its checked state
                // after the click decides between add and remove.
                CheckBox checkbox = (CheckBox) view;
                if (checkbox.isChecked()) {
                    ((ScannerGalleryAdapter) obj).dataHolder.h().add((ScannerImage) obj3);
                } else {
                    ((ScannerGalleryAdapter) obj).dataHolder.h().remove((ScannerImage) obj3);
                }
                ScannerGalleryAdapter.applyBorder(((ScannerGalleryViewHolder) obj2).borderLayout, checkbox.isChecked());
                ((ScannerGalleryAdapter) obj).updateTitle();
                return;
            default:
                // Any kind other than 0 and 1 lands here and uses ScannerGalleryAdapter2,
                // ScannedImage and ScannerGalleryViewHolder2.
                CheckBox checkbox2 = (CheckBox) view;
                if (checkbox2.isChecked()) {
                    ((ScannerGalleryAdapter2) obj).imageStore.j().add((ScannedImage) obj3);
                } else {
                    ((ScannerGalleryAdapter2) obj).imageStore.j().remove((ScannedImage) obj3);
                }
                ScannerGalleryAdapter2.applyBorder(((ScannerGalleryViewHolder2) obj2).borderLayout, checkbox2.isChecked());
                ((ScannerGalleryAdapter2) obj).updateTitle();
        }
    }
}
