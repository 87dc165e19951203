/*
 * Static wrappers around framework calls that exist only on newer Android versions, so callers can
 * keep them behind an SDK check. The two receiver helpers pass the export flag, which decides
 * whether other apps may send broadcasts to the receiver.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.StrictMode;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

public abstract class ReceiverCompat {
    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void startForegroundServiceCompat(TabBarActivity tabBarActivity, Intent intent) {
        tabBarActivity.startForegroundService(intent);
    }

    /**
     * TabBaseActivity calls this only on API 33 and later.
     */
    public static void registerNotExportedReceiver(TabBaseActivity tabBaseActivity, AppReceiver appReceiver, IntentFilter intentFilter) {
        tabBaseActivity.registerReceiver(appReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerExportedReceiver(TabBaseActivity tabBaseActivity, AppReceiver appReceiver, IntentFilter intentFilter) {
        tabBaseActivity.registerReceiver(appReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }
}
