/*
 * Gathers identifying data for logged statistics and throttles sends. The constructor records the
 * package name and app version code and starts two background tasks, one from the log source and
 * one from the instance-id store. percentile reads a nearest-rank value from a list view, and
 * shouldSend gates events per key.
 */
package app.core;

import android.content.Context;

import app.async.CommonUtils;
import app.async.InstanceIdStore;
import app.async.TaskRunner;
import com.google.android.gms.tasks.Task;
import app.tasks.InstanceIdCallable;
import app.tasks.LogSourceCallable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class StatsCollector {
    public static LanguageList instance;
    public final Task configTask;
    public final String packageName;
    public final String installId;
    public final InstanceIdStore taskRunner;
    public final LogTransport transport;
    public final String logSource;
    public final HashMap lastSentTimes = new HashMap();
    public final HashMap eventCounts = new HashMap();
    public final Task sessionTask;

    public StatsCollector(Context context, InstanceIdStore installIdStore, LogTransportImpl transport, String logSource) {
        this.packageName = context.getPackageName();
        this.installId = CommonUtils.getAppVersionCode(context);
        this.taskRunner = installIdStore;
        this.transport = transport;
        this.logSource = logSource;
        this.configTask = TaskRunner.getInstance().runAsync(new LogSourceCallable(logSource, 1));
        this.sessionTask = TaskRunner.getInstance().runAsync(new InstanceIdCallable(installIdStore, 1));
    }

    public static long percentile(CollectionView collectionView, double d) {
        // The nearest-rank index is ceil(d/100 * size) - 1, clamped at 0. With 10 values and d =
        // 90 it is 8, the ninth value; d = 0 gives index 0.
        int index = Math.max((int) Math.ceil((d / 100.0d) * collectionView.size()) - 1, 0);
        return ((Long) collectionView.get(index)).longValue();
    }

    public final boolean shouldSend(LogEventKey eventKey, long j) {
        // Sends when the key has no recorded time or more than 30000 ms have passed; exactly 30000
        // ms is still held back. This method only reads lastSentTimes.
        return this.lastSentTimes.get(eventKey) == null || j - ((Long) this.lastSentTimes.get(eventKey)).longValue() > TimeUnit.SECONDS.toMillis(30L);
    }
}
