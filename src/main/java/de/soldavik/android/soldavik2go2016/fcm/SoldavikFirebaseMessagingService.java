/*
 * Receives push callbacks and only logs them. When notifications are allowed, each message becomes
 * one info line built from the notification title and body plus the ordernumber data entry. Token
 * refreshes are logged without the token.
 */
package de.soldavik.android.soldavik2go2016.fcm;

import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.base.AppLog;


import app.util.AppUtils;

public class SoldavikFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // areNotificationsEnabled needs API 24 (N), so older devices skip this check and always
        // log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                !nm.areNotificationsEnabled()) {
            AppLog.logWarning(getClass().getName(), "onMessageReceived(RemoteMessage)", "Notifications are disabled.");
            return;
        }
        StringBuilder sb = new StringBuilder();

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
            String message = remoteMessage.getNotification().getBody();
            // Empty parts are left out entirely, e.g. title "A" with no body and no order number
            // logs just "title:[A]".
            sb.append((AppUtils.isStringEmpty(title) ? "" : "title:[" + title + "]"))
                    .append((AppUtils.isStringEmpty(message) ? "" : " message:[" + message + "]"));
        }

        String orderNumber = remoteMessage.getData().get("ordernumber");
        sb.append(AppUtils.isStringEmpty(orderNumber) ? "" : " order number:[" + orderNumber + "]");
        AppLog.logInfo(getClass().getName(), "onMessageReceived(RemoteMessage)", sb.toString(), null);
    }

    @Override
    public final void onNewToken(String s) {
        // The new token is neither logged nor kept.
        AppLog.logInfo(getClass().getName(), "onNewToken(String)", "new token received", null);
    }
}
