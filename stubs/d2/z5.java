// Plain stand-in for a renamed internal of ML Kit vision common (the factory of its usage loggers); it does no real work beyond letting the project's code run. The loggers it builds hand their events to ClearcutTransport.
package d2;

import android.content.Context;

import app.async.CommonUtils;
import app.async.InstanceIdStore;
import app.async.MlKitContext;
import app.async.TaskRunner;
import app.core.ClearcutTransport;
import app.tasks.InstanceIdCallable;
import app.tasks.LogSourceCallable;
import app.telemetry.TelemetryCollector;

import b2.a0_2;
import b2.r_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

/**
 * One logger per library name. a are the default options; b names the libraries whose options
 * get the second switch (none here).
 */
public final class z5 {
    public static final a0_2 a = new r_2().c();
    public static final Set b = Collections.emptySet();
    public static final HashMap loggers = new HashMap();

    public static synchronized TelemetryCollector a(a0_2 options) {
        TelemetryCollector logger = (TelemetryCollector) loggers.get(options.a);
        if (logger == null) {
            MlKitContext mlKitContext = MlKitContext.getInstance();
            Context context = mlKitContext.getApplicationContext();
            InstanceIdStore instanceIdStore = (InstanceIdStore) mlKitContext.get(InstanceIdStore.class);
            logger = new TelemetryCollector();
            logger.appId = context.getPackageName();
            logger.appVersion = CommonUtils.getAppVersionCode(context);
            logger.logSource = options.a;
            logger.taskRunner = instanceIdStore;
            logger.transport = new ClearcutTransport(context);
            logger.configTask = TaskRunner.runAsync(new LogSourceCallable(options.a, 1));
            logger.sessionTask = TaskRunner.runAsync(new InstanceIdCallable(instanceIdStore, 1));
            loggers.put(options.a, logger);
        }
        return logger;
    }
}
