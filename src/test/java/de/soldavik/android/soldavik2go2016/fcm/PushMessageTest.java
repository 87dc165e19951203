package de.soldavik.android.soldavik2go2016.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import host.PlayServices;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

/** A push message with title, body and order number, as Google Play services delivers it. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void aPushIsShownInTheBackgroundAndHandledByTheAppInTheForeground() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PlayServices.start(app);
        connectPush(app);
        ShadowNotificationManager notifications = Shadows.shadowOf(app.getSystemService(NotificationManager.class));

        // app in the foreground: the message goes to the app's onMessageReceived, which shows nothing
        push(app, "0:1");
        waitFor(() -> !appLog().isEmpty());
        assertEquals(List.of("title:[Your trip] message:[Flight LH 123 is delayed] order number:[4711]"), appLog());
        assertEquals(0, notifications.size());

        // notifications switched off: the message is dropped with a warning
        notifications.setNotificationsEnabled(false);
        push(app, "0:2");
        waitFor(() -> appLog().size() > 1);
        assertEquals("Notifications are disabled.", appLog().get(1));
        notifications.setNotificationsEnabled(true);

        // app in the background: the notification is shown from the message
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        Shadows.shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
        push(app, "0:3");
        waitFor(() -> notifications.size() > 0);
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Your trip", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Flight LH 123 is delayed", shown.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(shown.contentIntent != null);
        assertEquals(2, appLog().size());
    }

    /** The messages the app's onMessageReceived logged. */
    private static List<String> appLog() {
        return ShadowLog.getLogs().stream()
                .filter(l -> l.msg.startsWith(SoldavikFirebaseMessagingService.class.getName() + "-onMessageReceived"))
                .map(l -> l.msg.substring(l.msg.indexOf(")-") + 2))
                .collect(Collectors.toList());
    }

    /**
     * The host's part: the manifest's Firebase receiver for Play services' push broadcasts binds
     * the app's messaging service; Robolectric binds no real service, so it is given the binder of
     * one created here.
     */
    private static void connectPush(Context app) {
        SoldavikFirebaseMessagingService service = Robolectric.buildService(SoldavikFirebaseMessagingService.class).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, SoldavikFirebaseMessagingService.class),
                service.onBind(new Intent("com.google.firebase.MESSAGING_EVENT")));
    }

    /** The host's part: Play services' broadcast of a notification message with an order number. */
    private static void push(Context app, String messageId) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("google.message_id", messageId);
        push.putExtra("from", "100000000001");
        push.putExtra("gcm.n.e", "1");
        push.putExtra("gcm.notification.title", "Your trip");
        push.putExtra("gcm.notification.body", "Flight LH 123 is delayed");
        push.putExtra("ordernumber", "4711");
        app.sendBroadcast(push);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }
}
