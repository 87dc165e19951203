package androidx.appcompat.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.layouts.PinTimeoutRecyclerView;
import de.soldavik.android.soldavik2go2016.utils.LocationService;

import app.adapter.ScannerGalleryAdapter;
import app.adapter.ScannerGalleryAdapter2;
import app.base.AppLog;
import app.base.SearchResultHandler;
import app.dialog.AppAlertDialog;
import app.images.ScannerImage;
import app.images.ScannedImage;
import app.images.ScannedImageStore;
import app.itinerary.OrderFileItinerary;
import app.itinerary.view.ItineraryDetailView;
import app.itinerary.view.TrainItemView;
import app.screens.CameraFragment;
import app.screens.PinFragment;
import app.screens.ScannerCameraFragment;
import app.screens2.BaseFragment;
import app.screens2.ProfileClickListener;
import app.screens2.SettingsFragment;
import app.status.LogEvent;
import app.tasks.LoginTask;
import app.ui.CallButtonClickListener;
import app.ui.ItineraryAdapter;
import app.ui.PinTimeoutAdapter;
import app.ui.PinViewHolder;
import app.util.AppUtils;
import app.util.ConfigStore;
import app.util.InternalFileStorage;
import app.util.RelogStatusStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Click listener shared by many screens. kind picks the action; target is the object the listener
 * was created for and arg the second object it needs (a dialog, a view, an item).
 */
public final class c_2 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    public c_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 4: {
                // Emergency call without a known location: the alert's OK closes it and the call
                // to the number set before the alert starts.
                ((Dialog) this.arg).dismiss();
                ((TabBarActivity) this.target).startCall();
                break;
            }
            case 6: {
                // ImageManagementFragment2 (Circula receipts), delete: the selected receipts are
                // deleted on the server and in storage, and leave the gallery.
                TabBarActivity activity = (TabBarActivity) ((BaseFragment) this.target).getActivity();
                RecyclerView recyclerView = (RecyclerView) ((View) this.arg).findViewById(R.id.scannergalleryRecyclerView);
                ScannerGalleryAdapter adapter = (ScannerGalleryAdapter) recyclerView.getAdapter();
                List selected = (List) adapter.dataHolder.h();
                if (selected.size() > 0) {
                    ArrayList<ScannerImage> deleted = new ArrayList<>(selected);
                    new LoginTask(activity, deleted).execute(new Object[0]);
                    selected.clear();
                    adapter.updateItems(new ArrayList<ScannerImage>(), deleted, new ArrayList<ScannerImage>());
                } else {
                    showNoImageSelected(activity);
                }
                break;
            }
            case 7: {
                // CameraFragment (Circula camera), toolbar button: switches between automatic and
                // manual page detection. The outline of the last detection is cleared.
                CameraFragment fragment = (CameraFragment) this.target;
                fragment.scanResult = null;
                toggleDetection((TabBarActivity) fragment.getActivity());
                break;
            }
            case 9: {
                // FileSelectionFragment, delete: the selected images are deleted.
                deleteSelectedImages((BaseFragment) this.target, (RecyclerView) ((View) this.arg).findViewById(R.id.fileSelectionRecyclerView));
                break;
            }
            case 11: {
                // ImageManagementFragment, delete: the selected images are deleted.
                deleteSelectedImages((BaseFragment) this.target, (RecyclerView) ((View) this.arg).findViewById(R.id.scannergalleryRecyclerView));
                break;
            }
            case 12: {
                // PinFragment, abort on the fingerprint prompt: the prompt closes and the
                // fingerprint reading stops, so the PIN is typed instead.
                ((Dialog) this.arg).dismiss();
                PinFragment fragment = (PinFragment) this.target;
                // fingerprintAuth is set right after this listener, before the prompt is shown.
                fragment.fingerprintAuth.cancellationSignal.cancel();
                break;
            }
            case 13: {
                // ScannerAgreementsFragment: a tap anywhere on the agreements row toggles the box.
                ((CheckBox) this.arg).toggle();
                break;
            }
            case 14: {
                // ScannerAgreementsFragment, continue: only with the agreements accepted. They are
                // stored, so the screen is not shown again, and the scanner camera "31" opens.
                CheckBox checkbox = (CheckBox) ((View) this.arg).findViewById(R.id.agreements_checkbox);
                if (checkbox.isChecked()) {
                    TabBarActivity activity = (TabBarActivity) ((BaseFragment) this.target).getActivity();
                    AppUtils.setScannerAgreements(activity, true);
                    activity.showScreen("31", false);
                }
                break;
            }
            case 15: {
                // ScannerCameraFragment, right button: switches between automatic and manual page
                // detection, as kind 7.
                ScannerCameraFragment fragment = (ScannerCameraFragment) this.target;
                fragment.scanResult = null;
                toggleDetection((TabBarActivity) fragment.getActivity());
                break;
            }
            case 16: {
                // ProfileClickListener, sign-out confirmed: logs in if needed and runs the device
                // logout (SearchResultHandler mode 1, ServerRequestTask mode 1). The activity
                // finishes it in onTokenHandled, or in onServerRequestFailed on failure.
                ((Dialog) this.arg).dismiss();
                TabBarActivity activity = (TabBarActivity) ((ProfileClickListener) this.target).owner.getActivity();
                activity.executeLoginDependantTask2(new SearchResultHandler(activity, 1), false, "", "", "", false, true, false, false);
                break;
            }
            case 17: {
                // SettingsFragment, OK on the location tracking disclaimer: the location service
                // starts. It is shown only when tracking was just switched on and the service is
                // not running.
                ((Dialog) this.arg).dismiss();
                TabBarActivity activity = (TabBarActivity) ((SettingsFragment) this.target).getActivity();
                Intent intent = new Intent(activity, LocationService.class);
                // The service's own default interval; the distance is the one sent at login.
                intent.putExtra("interval", 600000L);
                intent.putExtra("smallestDisplacement", activity.getSharedPreferences("locationTrackingSharedPreferences", Context.MODE_PRIVATE).getInt("geoFencingDistanceToken", 5000));
                activity.startService(intent);
                activity.locationServiceRunning = true;
                AppLog.logInfo(activity.getClass().getName(), "startLocationService()", "Location service was started", null);
                break;
            }
            case 18: {
                // "I'm fine" confirmed: the flag goes with the next login, which is forced by
                // dropping the current settings and making the sync's slot ready for a login.
                ((Dialog) this.arg).dismiss();
                CallButtonClickListener owner = (CallButtonClickListener) this.target;
                TabBarActivity activity = (TabBarActivity) owner.holder.recyclerView.getContext();
                if (AppUtils.isNetworkAvailable(activity)) {
                    activity.iAmFineFeedback = true;
                    ConfigStore.clearDefaultConfig();
                    RelogStatusStore.setStatus(activity.reloadHelper.getCompanyId(), LogEvent.READY_FOR_LOG);
                    activity.executeLoginDependantTask2(activity.reloadHelper, false, "", "", "", false, true, false, false);
                } else {
                    activity.showNoInternetError();
                }
                break;
            }
            case 19: {
                // PIN timeout list: the tapped entry becomes the stored timeout value (entries and
                // values are paired by index) and the list is shown again with its checkmark.
                PinViewHolder holder = (PinViewHolder) this.target;
                String entry = (String) this.arg;
                PinTimeoutRecyclerView recyclerView = holder.recyclerView;
                String[] entries = ((PinTimeoutAdapter) recyclerView.getAdapter()).options;
                String[] values = recyclerView.getContext().getResources().getStringArray(R.array.PinCheckTimeoutValues);
                for (int i = 0; i < entries.length && i < values.length; i++) {
                    if (entries[i].equalsIgnoreCase(entry)) {
                        AppUtils.setPinCheckTimeout(recyclerView.getContext().getApplicationContext(), values[i]);
                        break;
                    }
                }
                recyclerView.setAdapter(new PinTimeoutAdapter(recyclerView, entries, entry));
                break;
            }
            case 20: {
                // Circula gallery, tap on a receipt: shown in full on "56".
                ScannerGalleryAdapter adapter = (ScannerGalleryAdapter) this.target;
                TabBarActivity activity = (TabBarActivity) adapter.context;
                activity.widgetHandler.b_3 = (ScannerImage) this.arg;
                activity.showScreen("56", false);
                break;
            }
            case 21: {
                // Passenger list of a train trip, tap on a passenger: that ticket becomes the one
                // shown by the ticket screen, which is then shown again.
                ItineraryAdapter adapter = (ItineraryAdapter) this.target;
                Context context = (Context) adapter.data;
                ((TrainItemView) adapter.host).ticketData = ((OrderFileItinerary) this.arg).getFileData2(context);
                ((TabBarActivity) context).navigateBack();
                break;
            }
            case 22: {
                // Scanned image gallery, tap on an image: shown in full on "40".
                ScannerGalleryAdapter2 adapter = (ScannerGalleryAdapter2) this.target;
                TabBarActivity activity = (TabBarActivity) adapter.context;
                activity.widgetHelper.f = (ScannedImage) this.arg;
                activity.showScreen("40", false);
                break;
            }
            case 23: {
                // Car rental details, tap on the telephone number: calls it.
                TabBarActivity activity = (TabBarActivity) ((ItineraryDetailView) this.target).context;
                activity.callNumber = (String) this.arg;
                activity.startCall();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Kinds 7 and 15: switches between automatic and manual page detection, redraws the overlay
     * (arg) and relabels the button.
     */
    public final void toggleDetection(TabBarActivity activity) {
        activity.autoDetection = !activity.autoDetection;
        ((View) this.arg).invalidate();
        activity.setRightButton(activity.autoDetection ? activity.getStrings().getString(R.string.button_autodetection) : activity.getStrings().getString(R.string.button_manualdetection), this);
    }

    /**
     * Deletes the images selected in a ScannerGalleryAdapter2 gallery: each image file in
     * "/scannedimages" and its name in the store, then the gallery and its title are updated.
     * Without a selection only an alert is shown.
     */
    public static void deleteSelectedImages(BaseFragment fragment, RecyclerView recyclerView) {
        Activity activity = fragment.getActivity();
        ScannerGalleryAdapter2 adapter = (ScannerGalleryAdapter2) recyclerView.getAdapter();
        List selected = (List) adapter.imageStore.j();
        if (selected.size() > 0) {
            ScannedImageStore store = (ScannedImageStore) adapter.imageStore.i();
            store.load(activity);
            InternalFileStorage storage = new InternalFileStorage(activity);
            for (Object item : selected) {
                ScannedImage image = (ScannedImage) item;
                storage.deleteFile(image.fileName, "/scannedimages");
                store.images.remove(image.fileName);
            }
            store.save(activity);
            AppLog.logInfo(c_2.class.getName(), "deleteSelectedImages", selected.size() + " images deleted", null);
            adapter.images.removeAll(selected);
            selected.clear();
            adapter.notifyDataSetChanged();
            adapter.updateTitle();
        } else {
            showNoImageSelected((TabBarActivity) activity);
        }
    }

    /**
     * The alert the submit buttons of the galleries show without a selection, with only an OK
     * button.
     */
    public static void showNoImageSelected(TabBarActivity activity) {
        new AppAlertDialog(activity, true, activity.getStrings().getString(R.string.none_image_selected_title), activity.getStrings().getString(R.string.none_image_selected), null, null, activity.getStrings().getString(R.string.button_ok)).showAndRegister();
    }
}
