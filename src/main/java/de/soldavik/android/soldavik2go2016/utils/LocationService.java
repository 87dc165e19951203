/*
 * A foreground service that feeds fused location updates to a LocationServiceHolder. onCreate
 * builds the client and the listener, and onStartCommand uses both. onStartCommand posts the
 * ongoing notification, reads the interval and displacement from the start intent, and subscribes.
 * onDestroy and onTaskRemoved unsubscribe that same listener.
 */
package de.soldavik.android.soldavik2go2016.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.util.LocationServiceHolder;

public class LocationService extends Service {
  public FusedLocationProviderClient locationClient;
  public LocationServiceHolder locationListener;

  @Override
  public final IBinder onBind(Intent intent) {
    // Returns no binder, so clients get no interface to call and control comes only through start
    // intents.
    return null;
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    // The platform calls onCreate before onStartCommand, so the request below always finds a
    // client and a listener.
    this.locationClient = LocationServices.getFusedLocationProviderClient(this);
    this.locationListener = new LocationServiceHolder(this);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    FusedLocationProviderClient client = this.locationClient;
    if (client != null) {
      client.removeLocationUpdates(this.locationListener);
    }
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    // Notification channels exist from API 26, and the channel must exist before the notification
    // below can show. Importance 3 is IMPORTANCE_DEFAULT.
    if (Build.VERSION.SDK_INT >= 26) {
      NotificationChannel notificationChannel = new NotificationChannel("soldavikLocationTrackingChannel", "Location Service Channel", 3);
      getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
    }
    Intent tabBarIntent = new Intent(this, TabBarActivity.class);
    // FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE from API 23 on
    int pendingFlags = 134217728;
    if (Build.VERSION.SDK_INT >= 23) {
      pendingFlags = 201326592;
    }
    PendingIntent activity = PendingIntent.getActivity(this, 0, tabBarIntent, pendingFlags);
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "soldavikLocationTrackingChannel");
    builder.setContentTitle(getString(R.string.app_name));
    builder.setContentTitle(getString(R.string.notification_tracking_title));
    builder.setContentText(getString(R.string.notification_tracking_text));
    builder.setSmallIcon(R.drawable.ic_fcm_notification);
    builder.setContentIntent(activity);
    builder.setOngoing(true);
    builder.setWhen(System.currentTimeMillis());
    // The service goes foreground before requesting updates, so the notification is already up if
    // the displacement check below throws.
    startForeground(123456, builder.build());
    // The defaults are 600000 ms (10 minutes) between updates and 5000 m of movement. They apply
    // whenever the intent is null.
    long interval = 600000;
    int displacement = 5000;
    // If the extras exist but lack a key, Bundle returns 0, so that value becomes 0 instead of
    // keeping its default.
    if (intent != null && intent.getExtras() != null) {
      long extraInterval = intent.getExtras().getLong("interval");
      int extraDisplacement = intent.getExtras().getInt("smallestDisplacement");
      interval = extraInterval;
      displacement = extraDisplacement;
    }
    LocationRequest locationRequest = new LocationRequest();
    locationRequest.setWaitForAccurateLocation(true);
    locationRequest.setInterval(interval);
    // For example, 600000 ms gives a fastest interval of 300000 ms.
    long fastestInterval = interval / 2;
    locationRequest.setFastestInterval(fastestInterval);
    float smallestDisplacement = (float) displacement;
    // Only a negative displacement fails; zero is accepted.
    if (smallestDisplacement >= 0.0f) {
      locationRequest.setSmallestDisplacement(smallestDisplacement);
      locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
      // onStartCommand runs on the main thread, so myLooper() is the main looper and the
      // updates are delivered on it.
      this.locationClient.requestLocationUpdates(locationRequest, this.locationListener, Looper.myLooper());
      // 1 is START_STICKY: after a kill the system recreates the service and may call
      // onStartCommand with a null intent.
      return 1;
    }
    throw new IllegalArgumentException(new StringBuilder(37).append("invalid displacement: ").append(smallestDisplacement).toString());
  }

  @Override
  public final void onTaskRemoved(Intent intent) {
    super.onTaskRemoved(intent);
    FusedLocationProviderClient client = this.locationClient;
    if (client != null) {
      client.removeLocationUpdates(this.locationListener);
    }
    // Passing true also removes the ongoing notification.
    stopForeground(true);
  }
}
