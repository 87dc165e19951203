/*
 * Dispatches app broadcasts for a TabBaseActivity, choosing its behaviour by the integer kind
 * fixed at construction. Kind 0 refreshes user data. Kind 1 ignores the broadcast. Kind 2 records
 * a location update and may save and upload the location history. Any other kind requests the
 * Firebase instance ID and starts a reload through the owning activity. The owning activity
 * creates one receiver per kind and registers each with its own intent filter, so the kind and the
 * filter together decide which branch a broadcast reaches.
 */
package app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import app.io.IoUtils;
import app.location.GeoPoint;
import app.tasks.OrderFilesSyncTask;
import app.util.AppUtils;
import app.util.InternalFileStorage;
import app.util.LocationHistory;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public final class AppReceiver extends BroadcastReceiver {
    /**
     * Activity that created this receiver; kind 0 and the default branch call back into it, while
     * kind 2 works only through the broadcast context.
     */
    public final TabBaseActivity activity;
    /**
     * Selects the branch in onReceive; the owning activity passes 0 to 3, and 3 or any unlisted
     * value falls to the default branch.
     */
    public final int receiverKind;

    public AppReceiver(TabBaseActivity tabBaseActivity, int kind) {
        this.receiverKind = kind;
        this.activity = tabBaseActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int kind = this.receiverKind;
        TabBaseActivity tabBaseActivity = this.activity;
        switch (kind) {
            case 0:
                // Expects the receiving context to be a TabBarActivity; user data is refreshed
                // there before the owner is told it is valid.
                TabBarActivity tabBarActivity = (TabBarActivity) context;
                tabBarActivity.refreshUserData();
                tabBaseActivity.onUserDataValid();
                break;
            case 1:
                // download broadcasts need no handling here
                break;
            case 2:
                // The action is checked even for kind 2, so any other action delivered to this
                // receiver is ignored.
                if ("de.soldavik.android.soldavik2go.LOCATION".equals(intent.getAction())) {
                    Location location = (Location) intent.getParcelableExtra("location");
                    TabBarActivity locationActivity = (TabBarActivity) context;
                    // Set before the null check, so a broadcast without a location extra still
                    // counts as an update.
                    locationActivity.locationUpdated = true;
                    if (location != null) {
                        Context applicationContext = locationActivity.getApplicationContext();
                        AppLog.logInfo(AppUtils.class.getName(), "updateLocation(Context,Location)", "location updated (lat/lon - " + location.getLatitude() + "/" + location.getLongitude() + ")", null);
                        // Stored on the application object so other screens read the same latest
                        // fix, whether or not tracking is on.
                        AppUtils.getApp(applicationContext).location = location;
                        // History is kept only when tracking is enabled and a non-empty tracking
                        // token is stored in private preferences.
                        if (AppUtils.isLocationTracking(locationActivity) && !AppUtils.isStringEmpty(locationActivity.getSharedPreferences("locationTrackingSharedPreferences", Context.MODE_PRIVATE).getString("locationTrackingToken", ""))) {
                            LocationHistory locationHistory = new LocationHistory();
                            GeoPoint geoPoint = new GeoPoint(location.getLatitude(), location.getLongitude());
                            File file = new File(locationActivity.getFilesDir(), "locationhistory.xml");
                            FileInputStream stream = null;
                            // Opening is tried only when the file exists; a missing file leaves
                            // stream null, so a fresh list is started.
                            if (file.exists()) {
                                try {
                                    stream = locationActivity.openFileInput("locationhistory.xml");
                                } catch (FileNotFoundException e) {
                                    AppLog.logError(InternalFileStorage.class.getName(), "getFromFile", "Problem with getting file(locationhistory.xml) from internal storage. You may forgot to ask if file exists?", e);
                                }
                            }
                            if (stream != null) {
                                LocationHistory storedHistory = (LocationHistory) IoUtils.getInstance(locationActivity).deserialize(stream);
                                if (storedHistory != null) {
                                    // Earlier points are carried over so the new point is appended
                                    // to the full stored history.
                                    locationHistory.locations = storedHistory.locations;
                                }
                            } else if (stream == null) {
                                locationHistory.locations = new ArrayList();
                            }
                            locationHistory.locations.add(geoPoint);
                            // The history is saved before any upload, so it survives when no
                            // network is available.
                            locationHistory.save(locationActivity);
                            if (AppUtils.isNetworkAvailable(locationActivity)) {
                                // The whole accumulated list is uploaded, not only the new point,
                                // so points gathered offline go out with the next update made
                                // while online.
                                new OrderFilesSyncTask(locationActivity).execute(new List[]{locationHistory.locations});
                            } else {
                                AppLog.logInfo(locationActivity.getClass().getName(), "updateDeviceLocation(Location)", "Internet connection for Update device location task unavailable. Location will be uploaded during next location update with available internet connection.", null);
                            }
                        }
                    }
                }
                break;
            default:
                TabBarActivity settingsActivity = (TabBarActivity) tabBaseActivity;
                // Requests the Firebase instance ID asynchronously; FcmTokenCallback receives the
                // result, and the reload below starts without waiting for it.
                FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getInstanceId().addOnCompleteListener(new FcmTokenCallback(settingsActivity));
                // With empty strings, executeLoginDependantTask2 builds the refresh form of
                // LoginParams with refresh false; showProgress is true and the call does not
                // block.
                tabBaseActivity.executeLoginDependantTask2(tabBaseActivity.reloadHelper, false, "", "", "", false, true, false, false);
                break;
        }
    }
}
