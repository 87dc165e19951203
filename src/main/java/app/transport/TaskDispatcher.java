/*
 * Packs six callback roles into one class: each instance carries a taskType code and a payload,
 * and every interface method casts payload to whatever its branch needs. run either POSTs a
 * gzip-compressed JSON request and turns the HTTP outcome into a BackendResponse, or groups cursor
 * rows into a map of sets. call runs store maintenance or rescheduling; handleEvent finishes,
 * completes or cancels its payload; create returns the payload or builds a SignalCollector.
 * parseResponse and onComplete ignore taskType. Because a code means different work in different
 * methods, the creator must pair taskType, payload and the method that will be invoked.
 */
package app.transport;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.x_2;
import androidx.appcompat.widget.z2_2;

import appcore.AppInstance;

import com.google.firebase.messaging.FirebaseMessaging;

import components.QualifiedKey;

import app.core.ParcelReader;

import encoders.EncodeException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import messaging.IntentDispatcher;
import messaging.PendingIntentTask;
import messaging.PendingSync;
import messaging.ScannedPages;
import messaging.ServiceState;

import persistence.EventStore;
import persistence.StoreAction;
import persistence.StoreFunction;
import persistence.StringPair;

import response.ServerResponse;

import scheduling.Rescheduler;

import tasks.AsyncResult;

/**
 * Shared callback implementation; {@code taskType} selects the work done by each callback method.
 */
public final class TaskDispatcher implements sync.GuardedCall, StoreFunction, tasks.ResultListener, tasks.ResultMapper, tasks.TaskEventHandler, components.ComponentFactory {
    /**
     * Code 0 sends HTTP in run but reschedules in call, so a code only has meaning together with
     * the method invoked; unmatched codes fall to each switch's default.
     */
    public final int taskType;
    /**
     * Its required type depends on the method and taskType; a wrong pairing fails with
     * ClassCastException at the first cast.
     */
    public final Object payload;

    public TaskDispatcher(int taskType, Object payload) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public Object run(Object input) {
        // Every Throwable, checked ones included, leaves through rethrow unchanged, so an
        // IOException from the connection escapes run without being wrapped.
        try {
            switch (this.taskType) {
                case 0:
                    HttpBackend backend = (HttpBackend) this.payload;
                    BackendRequest request = (BackendRequest) input;
                    URL endpoint = request.url;
                    String logTag = ParcelReader.getLogTag("CctTransportBackend");
                    if (Log.isLoggable(logTag, 4)) {
                        Log.i(logTag, String.format("Making request to: %s", endpoint));
                    }
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed, so 301, 302 and 307 reach the check below and
                    // are returned with their Location for the caller.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Leaving this block closes the gzip stream before the underlying one, so the
                    // compressed body is complete before getResponseCode is read below.
                    try (
                            OutputStream outputStream = connection.getOutputStream();
                            OutputStream gzipStream = new GZIPOutputStream(outputStream)
                    ) {
                        backend.encoder.encode(request.body, new BufferedWriter(new OutputStreamWriter(gzipStream)));
                    } catch (ConnectException | UnknownHostException e) {
                        ParcelReader.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        BackendResponse result = new BackendResponse(500, null, 0L);
                        return result;
                    } catch (EncodeException | IOException e) {
                        ParcelReader.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new BackendResponse(400, null, 0L);
                    }
                    // An IOException here is not mapped to a status; it goes to the outer catch
                    // and is rethrown.
                    int responseCode = connection.getResponseCode();
                    Integer responseCodeObj = responseCode;
                    String codeLogTag = ParcelReader.getLogTag("CctTransportBackend");
                    if (Log.isLoggable(codeLogTag, 4)) {
                        Log.i(codeLogTag, String.format("Status Code: %d", responseCodeObj));
                    }
                    String contentType = connection.getHeaderField("Content-Type");
                    ParcelReader.logWithArg(contentType, "CctTransportBackend", "Content-Type: %s");
                    String contentEncoding = connection.getHeaderField("Content-Encoding");
                    ParcelReader.logWithArg(contentEncoding, "CctTransportBackend", "Content-Encoding: %s");
                    // For example, 200 parses the body, 404 returns (404, null, 0), and 307
                    // returns the Location URL with wait 0.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new BackendResponse(responseCode, null, 0L);
                        }
                        long nextMs;
                        try (
                                InputStream is = connection.getInputStream();
                                InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(is) : is
                        ) {
                            ServerResponse parsed = ServerResponse.parse(new BufferedReader(new InputStreamReader(stream)));
                            nextMs = parsed.waitMillis;
                        }
                        return new BackendResponse(responseCode, null, nextMs);
                    }
                    // A missing Location header passes null to the URL constructor, which throws
                    // MalformedURLException through the outer catch.
                    URL location = new URL(connection.getHeaderField("Location"));
                    return new BackendResponse(responseCode, location, 0L);
                case 1:
                default:
                    // Rows are (id, string, string), and pairs are gathered per id in sets created
                    // on first sight: rows (7,a,b), (7,c,d), (9,e,f) yield {7: {(a,b),(c,d)}, 9:
                    // {(e,f)}}. Results go into the payload map, and null is returned.
                    Map eventMap = (Map) this.payload;
                    Cursor cursor = (Cursor) input;
                    encoding.PayloadEncoding data = EventStore.defaultEncoding;
                    while (cursor.moveToNext()) {
                        long eventId = cursor.getLong(0);
                        // The key is the boxed Long id, so the map must be keyed by Long for
                        // lookups to match.
                        Set row = (Set) eventMap.get(eventId);
                        if (row == null) {
                            row = new HashSet();
                            eventMap.put(eventId, row);
                        }
                        row.add(new StringPair(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void handleEvent(AsyncResult event) {
        switch (this.taskType) {
            case 10:
                IntentDispatcher.finish((Intent) this.payload);
                break;
            case 11:
                PendingIntentTask future = (PendingIntentTask) this.payload;
                int i = ServiceState.current;
                future.completion.complete(null);
                break;
            default:
                ((ScheduledFuture) this.payload).cancel(false);
                break;
        }
    }

    @Override
    public Object call() {
        switch (this.taskType) {
            case 1: {
                EventStore store = (EventStore) ((persistence.EventRepository) this.payload);
                // The cut-off is now minus the retention time: with now at 1,000,000 ms and
                // retention at 600,000 ms, the action receives 400,000.
                long elapsed = ((timing.TimeSource) store.clock).now() - store.config.retentionMs;
                return ((Integer) store.inTransaction(new persistence.CleanUpAction(store, elapsed))).intValue();
            }
            case 2: {
                EventStore store = (EventStore) ((scheduling.StartupTask) this.payload).store;
                store.inTransaction(new StoreAction(store, 0));
                return null;
            }
            case 3: {
                EventStore store = (EventStore) ((persistence.MetricsRepository) this.payload);
                int errorCode = metrics.DroppedEventsReport.TYPE_ID;
                ScannedPages error = new ScannedPages(4);
                HashMap counts = new HashMap();
                SQLiteDatabase database = store.getDatabase();
                // setTransactionSuccessful is reached only if the query and the collector finish,
                // so any exception leaves endTransaction to roll the read back.
                database.beginTransaction();
                try {
                    metrics.DroppedEventsReport result = (metrics.DroppedEventsReport) EventStore.withCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new reporting.RowCollector(store, counts, error, 4));
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 0:
            default: {
                Rescheduler upload = (Rescheduler) this.payload;
                EventStore store = (EventStore) upload.store;
                // The query runs inside a store transaction; each target it returns is then passed
                // to the scheduler with 1 as the second argument, outside that transaction.
                for (runtime.TransportTarget event : (Iterable<runtime.TransportTarget>) store.inTransaction(new StoreQuery(2))) {
                    upload.scheduler.schedule(event, 1);
                }
                return null;
            }
        }
    }

    @Override
    public Object create(z2_2 provider) {
        switch (this.taskType) {
            // Types 0 and 1 hand back the payload itself as the component. Any other type builds a
            // SignalCollector whose executor is looked up by the QualifiedKey held in payload.
            case 0:
            case 1:
                break;
            default:
                QualifiedKey componentAccess = (QualifiedKey) this.payload;
                return new signals.SignalCollector(
                        (Context) provider.a(Context.class),
                        ((AppInstance) provider.a(AppInstance.class)).getIdentifier(),
                        provider.i(signals.SignalConsumer.class),
                        provider.b(platform.PlatformInfo.class),
                        (Executor) provider.e(componentAccess)
                );
        }
        return this.payload;
    }

    @Override
    public Object parseResponse(AsyncResult response) throws IOException {
        // Ignores taskType; the payload must be an x_2 for any instance passed here.
        x_2 logger = (x_2) this.payload;
        Bundle result = (Bundle) response.getResult();
        return logger.l(result);
    }

    @Override
    public void onComplete(Object result) {
        FirebaseMessaging messaging = (FirebaseMessaging) this.payload;
        PendingSync timeoutTask = (PendingSync) result;
        // The task's lock is taken to read syncScheduled, and a sync is not scheduled again while
        // that flag is set; with an empty pending queue nothing happens.
        if (messaging.f.b() && timeoutTask.pending.peek() != null) {
            synchronized (timeoutTask) {
                if (timeoutTask.syncScheduled) {
                    return;
                }
            }
            timeoutTask.scheduleSync(0);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is; call
        // sites write throw rethrow(t) so the compiler sees the path end.
        throw (T) throwable;
    }
}
