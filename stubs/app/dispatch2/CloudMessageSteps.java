// Stand-in for two private steps of CloudMessagingReceiver (play-services-cloud-messaging) as run for
// FirebaseInstanceIdReceiver (firebase-messaging): the served classes keep them private, so this
// does them through the public firebase-messaging API (FcmBroadcastProcessor, MessagingAnalytics).
package app.dispatch2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.MessagingAnalytics;

import java.util.concurrent.ExecutionException;

/** The handling of a received messaging broadcast: a wrapped notification action or a message. */
public final class CloudMessageSteps {

    /**
     * A notification action wrapped in the broadcast: its pending intent is sent, and a dismissed
     * notification is logged for analytics. The result code is always -1.
     */
    public static int c(Intent intent) {
        PendingIntent pendingIntent = intent.getParcelableExtra("pending_intent");
        if (pendingIntent != null) {
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                Log.e("CloudMessagingReceiver", "Notification pending intent canceled");
            }
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            extras.remove("pending_intent");
        } else {
            extras = new Bundle();
        }
        String action = intent.getAction();
        if ("com.google.firebase.messaging.NOTIFICATION_DISMISS".equals(action)) {
            Intent dismissIntent = new Intent("com.google.firebase.messaging.NOTIFICATION_DISMISS").putExtras(extras);
            if (MessagingAnalytics.shouldUploadScionMetrics(dismissIntent)) {
                MessagingAnalytics.logNotificationDismiss(dismissIntent);
            }
        } else if (!"com.google.firebase.messaging.NOTIFICATION_OPEN".equals(action)) {
            Log.e("CloudMessagingReceiver", "Unknown notification action");
        }
        return -1;
    }

    /**
     * A received message is handed to the app's messaging service and the service's result code
     * is returned; 500 when it could not be delivered.
     */
    public static int b(Context context, Intent intent) {
        try {
            return (Integer) Tasks.await(new FcmBroadcastProcessor(context).process(intent));
        } catch (ExecutionException | InterruptedException e) {
            Log.e("FirebaseMessaging", "Failed to send message to service.", e);
            return 500;
        }
    }
}
