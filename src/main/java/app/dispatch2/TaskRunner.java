/*
 * Packs one of several measurement and messaging jobs into a Runnable, picked by kind, which the
 * chosen constructor sets. Each constructor stores its arguments in the shared untyped fields, and
 * run casts them back according to kind, so one field holds different types per kind. Kind 0
 * handles a cloud message broadcast and always finishes its pending result; kinds 1 and 5 hand a
 * ServiceTask to a service connector. Kind 2 turns an activity's intent data and referrer into
 * campaign events and the _ldl user property. Kinds 3 and 4 send an event or a conditional user
 * property to a bound service.
 */
package app.dispatch2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import app.core.ParcelReader;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzq;
import com.google.firebase.iid.FirebaseInstanceIdReceiver;

import java.util.concurrent.atomic.AtomicReference;

import app.measurement.DiagnosticLog;
import app.measurement.EventRecorder;
import app.measurement.FeatureFlags;
import app.measurement.MeasurementRuntime;
import app.measurement.MeasurementService;
import app.measurement.MeasurementUtils;
import app.measurement.ServiceConnector;
import app.measurement.ServiceTask;

public final class TaskRunner implements Runnable {

    // Fields ------------------------

    public final int kind;
    /**
     * Kind 0: the receiver; 1: the AtomicReference result holder; 2: the intent data Uri; 3 and 4:
     * the zzq app info; 5: the n0_2 callback.
     */
    public final Object target;
    /**
     * Kind 0: the broadcast Intent; 1 and 5: the origin string; 2: the action string passed to
     * logEvent and trackCampaign; 3: the zzaw event; 4: the zzac property.
     */
    public final Object extra;
    /**
     * Kind 0: the Context; 1 and 5: the name string; 2: the referrer string; 3 and 4: the last
     * object given to the constructor.
     */
    public final Object secondary;
    /**
     * Kind 0: the PendingResult to finish; every other kind: the host object that run works
     * through.
     */
    public final Object payload;
    /**
     * Kind 0: whether to set the result code; 1 and 5: passed into ServiceTask; 2: whether to
     * parse the intent data; 3 and 4: when true, null is sent instead of extra.
     */
    public final boolean flag;

    // Functions ------------------------

    public TaskRunner(FirebaseInstanceIdReceiver self, Intent action, Context context, boolean showNotify, BroadcastReceiver.PendingResult barrier) {
        this.kind = 0;
        this.target = self;
        this.extra = action;
        this.secondary = context;
        this.flag = showNotify;
        this.payload = barrier;
    }

    // 1
    public TaskRunner(EventRecorder host, AtomicReference cb, String key, String value, boolean flag) {
        this.kind = 1;
        this.payload = host;
        this.target = cb;
        this.extra = key;
        this.secondary = value;
        this.flag = flag;
    }

    public TaskRunner(f1_2 host, boolean first, Uri data, String action, String referrer) {
        this.kind = 2;
        this.payload = host;
        this.flag = first;
        this.target = data;
        this.extra = action;
        this.secondary = referrer;
    }

    // 3,4
    public TaskRunner(ServiceConnector host, zzq conf, boolean failed, AbstractSafeParcelable bundle, Object other, int kind) {
        this.kind = kind;     // 3 or 4
        this.payload = host;
        this.target = conf;
        this.flag = failed;
        this.extra = bundle;
        this.secondary = other;
    }

    // 5
    public TaskRunner(AppMeasurementDynamiteService host, n0_2 cb, String key, String value, boolean flag) {
        this.kind = 5;
        this.payload = host;
        this.target = cb;
        this.extra = key;
        this.secondary = value;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case below must read the field layout that its constructor wrote.
        int taskKind = this.kind;
        boolean flagValue = this.flag;
        Object secondary = this.secondary;
        Object extra = this.extra;
        Object target = this.target;
        Object host = this.payload;

        switch (taskKind) {
            case 0:
                FirebaseInstanceIdReceiver self = (FirebaseInstanceIdReceiver) target;
                Intent action = (Intent) extra;
                Context context = (Context) secondary;
                BroadcastReceiver.PendingResult barrier = (BroadcastReceiver.PendingResult) host;
                // getClass() serves only as a null check on the receiver.
                self.getClass();
                try {
                    // A broadcast carrying an Intent under wrapped_intent goes to
                    // CloudMessageSteps.c with that inner Intent; otherwise CloudMessageSteps.b
                    // gets the context and the outer Intent.
                    Parcelable wrapped = action.getParcelableExtra("wrapped_intent");
                    Intent intent = null;
                    if (wrapped instanceof Intent) {
                        intent = (Intent) wrapped;
                    }

                    int resultCode;
                    if (intent != null) {
                        resultCode = CloudMessageSteps.c(intent);
                    } else {
                        resultCode = CloudMessageSteps.b(context, action);
                    }

                    // The result code is only written back when flag was set.
                    if (flagValue) {
                        barrier.setResultCode(resultCode);
                    }

                    return;
                }
                finally {
                    // finish runs on return or on any exception from the steps above, so the
                    // pending broadcast is always released.
                    barrier.finish();
                }
            case 1:
                // Kind 1: the connector must be on its worker and initialised before app info is
                // built and the ServiceTask with the AtomicReference goes to runOrQueue.
                ServiceConnector aux1 = ((MeasurementRuntime) ((EventRecorder)host).runtime).getServiceConnector();
                AtomicReference ar = (AtomicReference) target;
                String origin = (String)extra;
                String name = (String)secondary;
                boolean flag = this.flag;
                aux1.checkOnWorker();
                aux1.checkInitialized();
                zzq aux2 = aux1.buildAppInfo(false);
                aux1.runOrQueue(new ServiceTask(aux1, ar, origin, name, aux2, flag));
                return;
            case 2:
                f1_2 self1 = (f1_2)host;
                Uri data = (Uri)target;
                String action2 = (String)extra;
                String referrer = (String)secondary;
                EventRecorder host1 = (EventRecorder) self1.d;
                // The worker check comes before any parsing.
                host1.assertOnWorker();
                try {
                    MeasurementUtils au = ((MeasurementRuntime) ((EventRecorder)self1.d).runtime).utils;
                    MeasurementRuntime.checkComponent(au);

                    boolean empty = TextUtils.isEmpty(referrer);
                    Bundle null_bundle = null;
                    if (!empty) {
                        // contains is a substring test, so any of these seven markers anywhere in
                        // the referrer selects parsing; a referrer with none is only logged and
                        // leaves null_bundle null.
                        if (referrer.contains("gclid")
                                || referrer.contains("utm_campaign")
                                || referrer.contains("utm_source")
                                || referrer.contains("utm_medium")
                                || referrer.contains("utm_id")
                                || referrer.contains("dclid")
                                || referrer.contains("srsltid")) {

                            Uri ref_uri = Uri.parse("https://google.com/search?".concat(referrer));
                            Bundle nullable = au.parseQueryParams(ref_uri);
                            if (nullable != null) {
                                // _cis records the bundle's source, here referrer; the intent
                                // bundle below gets intent.
                                nullable.putString("_cis", "referrer");
                            }

                            null_bundle = nullable;
                        }
                        else {
                            DiagnosticLog aux3 = (DiagnosticLog)((MeasurementRuntime)au.runtime).log;
                            MeasurementRuntime.checkLog(aux3);
                            aux3.info.log("Activity created with data 'referrer' without required params");
                        }
                    }

                    boolean flag1 = flagValue;
                    // With flag set, the intent data Uri is parsed the same way, logged as a _cmp
                    // event and passed to the campaign tracker.
                    if (flag1) {
                        MeasurementUtils au1 = ((MeasurementRuntime) ((EventRecorder)self1.d).runtime).utils;
                        MeasurementRuntime.checkComponent(au1);

                        Bundle parameters = au1.parseQueryParams(data);
                        if (parameters != null) {
                            parameters.putString("_cis", "intent");
                            // A gclid found only in the referrer is copied as _cer: intent data
                            // with utm_source=x and referrer gclid=abc gives _cer set to
                            // gclid=abc.
                            if (!parameters.containsKey("gclid")
                                    && null_bundle != null
                                    && null_bundle.containsKey("gclid")) {
                                String gclid = null_bundle.getString("gclid");
                                parameters.putString("_cer", String.format("gclid=%s", gclid));
                            }
                            ((EventRecorder)self1.d).logEvent(action2, "_cmp", parameters);
                            ((EventRecorder)self1.d).campaignTracker.trackCampaign(parameters, action2);
                        }
                    }

                    // An empty or null referrer ends the task after the intent data handling.
                    if (TextUtils.isEmpty(referrer)) {
                        return;
                    }

                    DiagnosticLog aux3 = ((MeasurementRuntime) ((EventRecorder)self1.d).runtime).log;
                    MeasurementRuntime.checkLog(aux3);
                    aux3.info.logWithValue(referrer, "Activity created with referrer");

                    // With REFERRER_CAMPAIGNS off, no referrer event is logged; the raw referrer
                    // becomes the _ldl user property only if it has gclid plus one of five utm
                    // keys, a set with utm_term and utm_content but without utm_id.
                    if (!((MeasurementRuntime) ((EventRecorder)self1.d).runtime).config.isEnabled((String) null, FeatureFlags.REFERRER_CAMPAIGNS)) {
                        if (referrer.contains("gclid") && (referrer.contains("utm_campaign") || referrer.contains("utm_source") || referrer.contains("utm_medium") || referrer.contains("utm_term") || referrer.contains("utm_content"))) {
                            if (TextUtils.isEmpty(referrer)) return;

                            EventRecorder uninitialized = ((EventRecorder) self1.d);
                            ((MeasurementRuntime)uninitialized.runtime).clock.getClass();
                            // The clock field is null-checked before the current wall-clock time
                            // is passed as the property timestamp.
                            uninitialized.setUserProperty("auto", "_ldl", referrer, true, System.currentTimeMillis());
                            return;
                        }
                        else {
                            DiagnosticLog aux4 = ((MeasurementRuntime) ((EventRecorder)self1.d).runtime).log;
                            MeasurementRuntime.checkLog(aux4);
                            aux4.info.log("Activity created with data 'referrer' without required params");
                            return;
                        }
                    }

                    // With REFERRER_CAMPAIGNS on, the referrer bundle parsed above, if any, is
                    // logged as a _cmp event and tracked.
                    if (null_bundle != null) {
                        ((EventRecorder)self1.d).logEvent(action2, "_cmp", null_bundle);
                        ((EventRecorder)self1.d).campaignTracker.trackCampaign(null_bundle, action2);
                    }
                    else {
                        DiagnosticLog aux5 = ((MeasurementRuntime) ((EventRecorder)self1.d).runtime).log;
                        MeasurementRuntime.checkLog(aux5);
                        aux5.info.logWithValue(referrer, "Referrer does not contain valid parameters");
                    }

                    EventRecorder uninitialized1 = ((EventRecorder) self1.d);
                    ((MeasurementRuntime)uninitialized1.runtime).clock.getClass();
                    // On this path _ldl is set with a null value rather than the referrer.
                    uninitialized1.setUserProperty("auto", "_ldl", (String) null, true, System.currentTimeMillis());
                    return;

                } catch (RuntimeException e) {
                    DiagnosticLog aux6 = ((MeasurementRuntime) host1.runtime).log;
                    MeasurementRuntime.checkLog(aux6);
                    aux6.error.logWithValue(e, "Throwable caught in handleReferrerForOnActivityCreated");
                    return;
                }
            case 3:
                    // Kind 3: without a bound service the event is dropped with an error log.
                    ServiceConnector host3 = (ServiceConnector) host;
                    MeasurementService sender = host3.service;
                    if (sender == null) {
                        DiagnosticLog log = (DiagnosticLog) ((MeasurementRuntime) host3.runtime).log;
                        MeasurementRuntime.checkLog(log);
                        log.error.log("Discarding data. Failed to send event to service");
                    }
                    else {
                        zzq conf = (zzq) target;
                        // The app info must be non-null before sending.
                        ParcelReader.checkNotNull(conf);
                        // A true flag sends a null event instead of extra; markServiceUsed follows
                        // each send.
                        host3.sendToService(sender, flagValue ? (zzaw) null : (zzaw) extra, conf);
                        host3.markServiceUsed();
                    }
                    return;
                case 4:
                    // Kind 4 mirrors kind 3 for a zzac conditional user property.
                    ServiceConnector host4 = (ServiceConnector) host;
                    MeasurementService sender1 = host4.service;
                    if (sender1 == null) {
                        DiagnosticLog log1 = (DiagnosticLog) ((MeasurementRuntime) host4.runtime).log;
                        MeasurementRuntime.checkLog(log1);
                        log1.error.log("Discarding data. Failed to send conditional user property to service");
                    }
                    else {
                        zzq conf2 = (zzq) target;
                        ParcelReader.checkNotNull(conf2);
                        host4.sendToService(sender1, flagValue ? (zzac) null : (zzac) extra, conf2);
                        host4.markServiceUsed();
                    }
                    return;
                // Kind 5 lands here, and so does any kind value other than 0 to 4 given to the
                // six-argument constructor, whose host would then fail this cast.
                default:
                    ServiceConnector aux7 = ((AppMeasurementDynamiteService)host).a.getServiceConnector();
                    n0_2 aux8 = (n0_2) this.target;
                    String origin1 = (String)extra;
                    String name1 = (String)secondary;
                    boolean flag1 = this.flag;
                    aux7.checkOnWorker();
                    aux7.checkInitialized();
                    zzq aux9 = aux7.buildAppInfo(false);
                    // Same steps as kind 1, but the n0_2 callback goes last in the ServiceTask
                    // arguments.
                    aux7.runOrQueue(new ServiceTask(aux7, origin1, name1, aux9, flag1, aux8));
                    return;
        }
    }
}
