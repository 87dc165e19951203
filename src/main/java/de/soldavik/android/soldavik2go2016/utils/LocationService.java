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

import androidx.appcompat.widget.x_2;

import app.core.ParcelReader;

import com.google.android.gms.internal.clearcut.m1_2;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.location.LocationRequest;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import location.UnregisterCall;

import api.ApiManager;
import api.ApiMessage;
import api.DefaultCallback;
import api.HolderKey;
import api.Logger2;
import api.RegisterCall;
import api.RegisterListenerTask;
import api.RegistrationPair;
import api.RegistrationSpec;

import tasks.FileStorage;

import notification.NotificationBuilder;

import app.util.LocationServiceHolder;

/**
 * Started foreground service that requests location updates for LocationServiceHolder and shows an
 * ongoing notification while it runs.
 */
public class LocationService extends Service {
  public m1_2 locationClient;
  public LocationServiceHolder locationListener;

  /**
   * Binding is not supported; the service is only started.
   */
  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    this.locationClient = new m1_2(this, 1);
    this.locationListener = new LocationServiceHolder(this);
  }

  /**
   * Guarded because the client is only set in onCreate.
   */
  @Override
  public final void onDestroy() {
    super.onDestroy();
    m1_2 client = this.locationClient;
    if (client != null) {
      client.b(this.locationListener);
    }
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    // Notification channels exist only from API 26, and the channel must exist before
    // startForeground posts to it. Creating an existing channel again does not duplicate it.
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
    NotificationBuilder builder = new NotificationBuilder(this, "soldavikLocationTrackingChannel");
    builder.contentTitle = NotificationBuilder.limitLength(getString(R.string.app_name));
    builder.contentTitle = NotificationBuilder.limitLength(getString(R.string.notification_tracking_title));
    builder.contentText = NotificationBuilder.limitLength(getString(R.string.notification_tracking_text));
    builder.notification.icon = R.drawable.ic_fcm_notification;
    builder.contentIntent = activity;
    builder.setFlag(2, true);
    builder.notification.when = System.currentTimeMillis();
    // Runs on every start. The ID 123456 is reused, so restarts replace the notification instead
    // of stacking a new one.
    startForeground(123456, builder.build());
    // Defaults apply when there are no extras, e.g. after a sticky restart with a null intent. A
    // key missing from present extras reads as 0.
    long interval = 600000;
    int displacement = 5000;
    if (intent != null && intent.getExtras() != null) {
      long extraInterval = intent.getExtras().getLong("interval");
      int extraDisplacement = intent.getExtras().getInt("smallestDisplacement");
      interval = extraInterval;
      displacement = extraDisplacement;
    }
    LocationRequest locationRequest = new LocationRequest();
    locationRequest.r = true;
    LocationRequest.d(interval);
    locationRequest.k = interval;
    if (!locationRequest.m) {
      locationRequest.l = (long) (((double) interval) / 6.0d);
    }
    // Example: an interval of 600000 ms gives a fastest interval of 300000 ms.
    long fastestInterval = interval / 2;
    LocationRequest.d(fastestInterval);
    locationRequest.m = true;
    locationRequest.l = fastestInterval;
    float smallestDisplacement = (float) displacement;
    // A negative displacement skips registration and ends in the IllegalArgumentException below.
    if (smallestDisplacement >= 0.0f) {
      locationRequest.p = smallestDisplacement;
      locationRequest.j = 100;
      m1_2 client = this.locationClient;
      LocationServiceHolder locationServiceHolder = this.locationListener;
      // onStartCommand runs on the main thread, so myLooper() is non-null here and is the looper
      // handed to the registration.
      Looper looper = Looper.myLooper();
      client.getClass();
      zzba requestWrapper = new zzba(locationRequest, zzba.u, null, false, false, false, null, false, false, null, Long.MAX_VALUE);
      if (looper == null) {
        ParcelReader.checkState("Can't create handler inside thread that has not called Looper.prepare()", Looper.myLooper() != null);
        looper = Looper.myLooper();
      }
      // Build the listener registration and post it to the API manager's handler
      String simpleName = LocationServiceHolder.class.getSimpleName();
      ParcelReader.checkNotNull(locationServiceHolder, "Listener must not be null");
      ParcelReader.checkNotNull(looper, "Looper must not be null");
      Logger2 logger2 = new Logger2(looper, locationServiceHolder, simpleName);
      UnregisterCall unregisterCall = new UnregisterCall(client, logger2);
      x_2 registerMethod = new x_2(client, unregisterCall, locationServiceHolder, null, requestWrapper, logger2, 4);
      RegistrationSpec registration = new RegistrationSpec();
      registration.registerMethod = registerMethod;
      registration.unregisterMethod = unregisterCall;
      registration.holder = logger2;
      registration.methodKey = 2436;
      HolderKey holderKey = logger2.key;
      ParcelReader.checkNotNull(holderKey, "Key must not be null");
      m1_2 apiClient = client;
      int methodKey = registration.methodKey;
      RegisterCall registerCall = new RegisterCall(registration, registration.holder, methodKey);
      l3_2 unregisterEntry = new l3_2(registration, holderKey);
      DefaultCallback callback = DefaultCallback.INSTANCE;
      ParcelReader.checkNotNull(registration.holder.key, "Listener has already been released.");
      ParcelReader.checkNotNull((HolderKey) unregisterEntry.d, "Listener has already been released.");
      ApiManager apiManager = client.j;
      apiManager.getClass();
      FileStorage fileStorage = new FileStorage();
      apiManager.trackTask(fileStorage, methodKey, apiClient);
      RegisterListenerTask task = new RegisterListenerTask(new RegistrationPair(registerCall, unregisterEntry, callback), fileStorage);
      Handler handler = apiManager.handler;
      handler.sendMessage(handler.obtainMessage(8, new ApiMessage(task, apiManager.requestCounter.get(), apiClient)));
      // 1 is START_STICKY: the system may restart the service later with a null intent.
      return 1;
    }
    throw new IllegalArgumentException(new StringBuilder(37).append("invalid displacement: ").append(smallestDisplacement).toString());
  }

  @Override
  public final void onTaskRemoved(Intent intent) {
    super.onTaskRemoved(intent);
    m1_2 client = this.locationClient;
    if (client != null) {
      client.b(this.locationListener);
    }
    // Removing the task also drops the foreground notification, since true removes it.
    stopForeground(true);
  }
}
