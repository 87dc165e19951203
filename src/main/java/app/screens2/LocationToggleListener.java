/*
 * Reacts to the location-tracking switch in SettingsFragment. When the user presses the switch,
 * the new state is stored, and the listener then either shows the given dialog or stops
 * LocationService. A change the user did not press is overwritten with the stored state.
 */
package app.screens2;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import app.base.AppLog;
import app.dialog.AppAlertDialog;
import app.util.AppUtils;

import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.utils.LocationService;

public final class LocationToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment fragment;

    public final AppAlertDialog signOutDialog;

    public LocationToggleListener(final SettingsFragment settingsFragment, final AppAlertDialog signOutDialog) {
        super();
        this.fragment = (SettingsFragment) settingsFragment;
        this.signOutDialog = signOutDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton cB, boolean isChecked) {
        // isPressed separates a user tap from a setChecked call made in code; only a tap changes
        // stored state.
        if (cB.isPressed()) {
            AppUtils.setLocationTracking(this.fragment.getActivity(), isChecked);
            if (isChecked) {
                // The dialog is shown only when emergency tracking is on in that preferences file
                // and the activity reports no running service; the caller builds the dialog.
                boolean isEmergencyTracking = this.fragment.getActivity().getSharedPreferences("locationTrackingSharedPreferences", Context.MODE_PRIVATE).getBoolean("emergencyTracking", false);
                if (isEmergencyTracking && !((TabBarActivity) this.fragment.getActivity()).locationServiceRunning) {
                    signOutDialog.showAndRegister();
                }
            }
            else {
                // stop the location service
                TabBarActivity activity = (TabBarActivity) this.fragment.getActivity();
                activity.stopService(new Intent(activity, LocationService.class));
                // The activity flag is cleared by hand right after stopService, because the check
                // above reads this flag rather than querying the service.
                activity.locationServiceRunning = false;
                AppLog.logInfo(activity.getClass().getName(), "stopLocationService()", "Location service was stopped", null);
            }
        }
        else {
            // Reading the stored value back undoes any change made in code, so the switch always
            // reflects storage.
            cB.setChecked(AppUtils.isLocationTracking(this.fragment.getActivity()));
        }
    }
}
