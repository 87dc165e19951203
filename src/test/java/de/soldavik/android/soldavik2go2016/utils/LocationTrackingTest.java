/*
 * Logs in, routes the activity's location receiver through a forwarder, opens the settings tab and
 * switches tracking on. It then checks the start intent for LocationService and builds that
 * service itself, because Robolectric runs no started service. Two locations are handed to the
 * service's listener on the main looper, the first with no active network. The test checks that
 * both reach the server in order, and a second tap stops the service again.
 */
package de.soldavik.android.soldavik2go2016.utils;

import static app.tasks.RelogTest.logInWithPin;
import static app.tasks.RelogTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.location.LocationResult;

import app.screens2.SettingsFragment;
import backend.BackendServer;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import host.Backend;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Location tracking switched on in the settings: the service runs and its locations reach the server. */
@RunWith(RobolectricTestRunner.class)
public class LocationTrackingTest {

    @Test
    public void theSwitchStartsTheServiceAndADeliveredLocationIsUploaded() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = logInWithPin("3579");
        // This must happen before tracking starts, so broadcasts with this action reach the
        // activity's receiver with the activity as context.
        receiveAsOnADevice(main, main.locationReceiver, "de.soldavik.android.soldavik2go.LOCATION");
        // Tab 5 is the settings tab here, as the next assertion checks.
        main.tabHost.getTabWidget().getChildTabViewAt(5).performClick();
        assertTrue(main.currentTab.fragment instanceof SettingsFragment);
        View trackingSwitch = main.currentTab.fragment.getView().findViewById(R.id.location_tracking_switch);
        assertTrue(trackingSwitch.isShown());

        // a tap: the switch is pressed while it is clicked (services started before are not its)
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        trackingSwitch.setPressed(true);
        trackingSwitch.performClick();
        trackingSwitch.setPressed(false);
        // The title is compared with the text from main.getStrings(), the same source the dialog
        // uses.
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertEquals(main.getStrings().getString(R.string.Disclaimer_header),
                ((TextView) disclaimer.findViewById(R.id.alertMessageTitle)).getText().toString());
        // In this dialog the cancel button still goes on to start tracking, as the started service
        // below shows.
        disclaimer.findViewById(R.id.cancelButton).performClick();
        // Idling lets any start posted to the main looper run before the started services are
        // read.
        ShadowLooper.idleMainLooper();

        // The list was cleared before the tap, so the first started service is this switch's.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        assertEquals(500, started.getIntExtra("smallestDisplacement", -1));
        assertTrue(main.locationServiceRunning);
        // The test creates the service with the start intent and calls onStartCommand with flags 0
        // and start id 1. A foreground notification then shows that the service called
        // startForeground.
        LocationService service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1).get();
        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());

        int before = server.locationUpdates().size();
        // offline the location is kept and goes with the next one
        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be restored after the offline delivery.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network info, code that checks getActiveNetworkInfo sees the device as
        // offline.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        deliver(service, location(48.137154, 11.576124));
        // The delivery is posted to the main looper, so idling here makes it run while the device
        // is still offline.
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(online);
        deliver(service, location(52.520008, 13.404954));
        waitFor(() -> server.locationUpdates().size() >= before + 2);

        List<Map<String, String>> updates = server.locationUpdates().subList(before, server.locationUpdates().size());
        // Exactly two new updates: the offline location was held back and sent with the second
        // one, not dropped or sent twice.
        assertEquals(2, updates.size());
        assertEquals("true", updates.get(0).get("allowTracking"));
        assertEquals(List.of("48.137154", "11.576124"), List.of(updates.get(0).get("latitude"), updates.get(0).get("longitude")));
        assertEquals(List.of("52.520008", "13.404954"), List.of(updates.get(1).get("latitude"), updates.get(1).get("longitude")));

        // switched off: the service is stopped
        trackingSwitch.setPressed(true);
        // The second tap flips the switch off, and stopping the service is recorded where
        // getNextStoppedService reads it.
        trackingSwitch.performClick();
        trackingSwitch.setPressed(false);
        assertEquals(LocationService.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertFalse(main.locationServiceRunning);
    }

    /**
     * A device hands a registered receiver the component that registered it
     * (ContextImpl.getOuterContext(), here the activity); Robolectric hands it the sender's
     * context. Stands a forwarder in its place that passes the activity, as a device does.
     */
    private static void receiveAsOnADevice(TabBarActivity activity, BroadcastReceiver receiver, String action) {
        // The original registration is removed first, otherwise it would also receive each
        // broadcast with the sender's context.
        activity.unregisterReceiver(receiver);
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The activity is passed in place of the context Robolectric supplies; the intent
                // is passed through unchanged.
                receiver.onReceive(activity, intent);
            }
        }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
    }

    private static Location location(double latitude, double longitude) {
        // Only latitude and longitude are set, and they are the values the server checks as text.
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * The host's part: Google Play services hands a location result to the callback the app
     * registered, on the looper it named (the main looper).
     */
    private static void deliver(LocationService service, Location location) {
        LocationResult result = LocationResult.create(List.of(location));
        // The callback runs only when the main looper is idled, by the test itself or inside
        // waitFor's polling, and not at the time of the post.
        new Handler(Looper.getMainLooper()).post(() -> service.locationListener.onLocationResult(result));
    }
}
