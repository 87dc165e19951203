/*
 * Runs one of several unrelated background jobs, chosen by an integer kind fixed at construction,
 * so one Runnable class can be posted for each of them. Every case reads its inputs from the
 * untyped fields target, extra and holder and casts them to the types it expects, so a constructor
 * call must put each argument in the slot its case reads. The jobs are: replaying lifecycle
 * callbacks; building log events with a cached locale list; fetching or clearing an app instance
 * id under consent rules; storing or forwarding event parameters and properties; filtering and
 * rewriting events through a per-app evaluator; finishing an upload job; and setting up an SDK
 * manager before opening the tab bar screen. Only the default case assigns a field after
 * construction.
 */
package app.task;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import app.async.CommonUtils;
import app.base.AppLog;
import app.binder.BinderProxy;
import app.compat.UploadJobHelper;
import app.core.LanguageList;
import app.core.LanguageListBuilder;
import app.core.LogEventBuilder;
import app.core.ParcelReader;
import app.core.RequestConfig;
import app.core.StatsCollector;
import app.core3.MultiTaskHelper;
import app.holder.EventHolder;
import app.measurement.ConfigStore;
import app.measurement.ConsentType;
import app.measurement.EventNames;
import app.measurement.IdentityState;
import app.measurement.InstallReferrerConnection;
import app.measurement.InstallReferrerReader;
import app.measurement.JobCallback;
import app.measurement.LogArgument;
import app.measurement.LogChannel;
import app.measurement.MeasurementDatabase;
import app.measurement.MeasurementEncoder;
import app.measurement.MeasurementLogger;
import app.measurement.MeasurementManager;
import app.measurement.MeasurementRuntime;
import app.measurement.MeasurementService;
import app.measurement.MeasurementServiceImpl;
import app.measurement.MeasurementUtils;
import app.measurement.PersistedState;
import app.measurement.ServiceConnector;
import app.measurement.WorkerScheduler;
import app.telemetry.LanguageArrayList;
import app.telemetry.LanguageCollection;
import app.telemetry.LanguageIterator;
import app.telemetry.TelemetryCollector;
import app.telemetry.TelemetryConfig;
import app.util.AppUtils;
import app.version.VersionLookup;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.internal.measurement.h2_2;
import com.google.android.gms.internal.measurement.i0_2;
import com.google.android.gms.internal.measurement.i2_2;
import com.google.android.gms.internal.measurement.l2_2;
import com.google.android.gms.internal.measurement.m2_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.w0_2;
import com.google.android.gms.internal.measurement.y1_2;
import com.google.android.gms.internal.measurement.z_2;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzlc;
import com.google.android.gms.measurement.internal.zzq;

import de.soldavik.android.soldavik2go2016.LanrilorInitActivity;
import de.soldavik.android.soldavik2go2016.Soldavik2GoApplication;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Kinds 0, 1 and 3 to 14 have their own cases in run(), and any other value, including 2 and the
 * 15 set by the activity constructor, falls to the SDK setup in the default case.
 */
public final class TaskRunner implements Runnable {
	/**
	 * Final, so an instance performs the same job every time it is run.
	 */
	public final int kind;
	/**
	 * What it holds depends on kind: the lifecycle state in case 0, the service wrapper in cases 7
	 * to 10, the connector in cases 11 to 13 and the activity in the default case.
	 */
	public final Object target;
	/**
	 * What it holds depends on kind: the saved-bundle key in case 0, the app descriptor in cases
	 * 7, 8 and 10, and the context used to reach the application object in the default case.
	 */
	public final Object extra;
	/**
	 * Not final because the default case replaces it with the SDK manager and later tests it for
	 * null to decide whether configuration is read and disconnect is called; the activity
	 * constructor leaves it null until then.
	 */
	public Object holder;

	/**
	 * The Parcelable parameter type only tells this overload apart from the other four-argument
	 * constructors.
	 */
	public TaskRunner(Object holder, Object extra, Parcelable target, int kind) {
		super();
		this.kind = kind;
		this.holder = holder;
		this.extra = extra;
		this.target = target;
	}

	/**
	 * Kind 3 attaches the request config to the helper's primary object and builds a log event
	 * with the app, its locales, the config version and the session id. The event is stored as the
	 * helper's secondary object and the helper is passed to the collector's transport. The locale
	 * list is computed on first use and cached in a static field.
	 */
	private final void sendConfigRequest() {
		StatsCollector collector = (StatsCollector) this.holder;
		MultiTaskHelper multiTaskHelper = (MultiTaskHelper) this.target;
		RequestConfig config = (RequestConfig) this.extra;
		// getClass() serves only as a null check: a null collector throws NullPointerException
		// before the helper is changed.
		collector.getClass();
		((EventHolder) multiTaskHelper.primary).config = config;
		String sourceName = multiTaskHelper.getSourceName();
		LogEventBuilder event = new LogEventBuilder();
		event.appId = collector.packageName;
		event.appVersion = collector.installId;
		LanguageList localesComposite;
		// Locking on the class makes the check-then-set of the shared cache atomic, so concurrent
		// runs build the list at most once and later runs reuse it.
		synchronized (StatsCollector.class) {
			localesComposite = StatsCollector.instance;
			if (localesComposite == null) {
				LocaleListCompat localeList = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
				LanguageListBuilder builder = new LanguageListBuilder();
				// Tags are added in the system's preference order, so a device set to German then
				// English yields a list with the German tag first.
				for (int i = 0; i < localeList.size(); i++) {
					builder.add(CommonUtils.getLanguageTag(localeList.get(i)));
				}
				localesComposite = builder.build();
				StatsCollector.instance = localesComposite;
			}
		}

		event.languages = localesComposite;
		event.enabled = Boolean.TRUE;
		event.sourceName = sourceName;
		// Falls back to a lookup by log source whenever isSuccessful() reports false, which
		// includes a task that has not finished yet.
		event.configVersion = collector.configTask.isSuccessful() ? (String) collector.configTask.getResult() : VersionLookup.INSTANCE.getVersion(collector.logSource);
		// Likewise uses the task runner's instance id when the session task did not succeed.
		event.sessionId = collector.sessionTask.isSuccessful() ? (String) collector.sessionTask.getResult() : collector.taskRunner.getInstanceId();
		// Evaluates to 10: masking with 0x7fffffff clears only the sign bit, which 10 does not
		// have.
		event.flags = Integer.valueOf(10).intValue() & 0x7fffffff;
		multiTaskHelper.secondary = event;
		// The event must be stored on the helper before this call, because only the helper is
		// passed on.
		collector.transport.setEnabled(multiTaskHelper);
	}

	/**
	 * Kind 4 follows the same flow as kind 3 but for a telemetry collector. Here the locale tags
	 * are gathered into a hand-grown array and wrapped in a list that is cached in the collector's
	 * static field.
	 */
	private final void sendLocaleRequest() {
		TelemetryCollector collector = (TelemetryCollector) this.holder;
		MultiTaskHelper multiTaskHelper = (MultiTaskHelper) this.target;
		TelemetryConfig config = (TelemetryConfig) this.extra;
		collector.getClass();
		((androidx.appcompat.app.d_2) multiTaskHelper.primary).e = config;
		String sourceName = multiTaskHelper.getSourceName();
		LogEventBuilder event = new LogEventBuilder();
		event.appId = collector.appId;
		event.appVersion = collector.appVersion;
		LanguageArrayList languages;
		synchronized (TelemetryCollector.class) {
			languages = TelemetryCollector.instance;
			if (languages == null) {
				LocaleListCompat localeList = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
				Object[] locales = new Object[4];
				int index = 0;
				int count = 0;
				while (index < localeList.size()) {
					String languageTag = CommonUtils.getLanguageTag(localeList.get(index));
					// Null check: a null tag throws here, before count is increased.
					languageTag.getClass();
					int newCount = count + 1;
					int capacity = locales.length;
					// Grows only when the next slot does not exist, so the first four tags fit in
					// the initial array.
					if (capacity < newCount) {
						// Grows by half plus one: 4 becomes 7 on the fifth tag, and 7 becomes 11
						// on the eighth.
						int newCapacity = capacity + (capacity >> 1) + 1;
						if (newCapacity < newCount) {
							int highestOneBit = Integer.highestOneBit(count);
							newCapacity = highestOneBit + highestOneBit;
						}

						// A negative size means the int sum overflowed, so the capacity is clamped
						// to Integer.MAX_VALUE.
						if (newCapacity < 0) {
							newCapacity = Integer.MAX_VALUE;
						}

						locales = Arrays.copyOf(locales, newCapacity);
					}

					locales[count] = languageTag;
					index++;
					count = newCount;
				}

				LanguageIterator emptyIterator = LanguageCollection.EMPTY_ITERATOR;
				// With no locales the shared EMPTY list is cached rather than left null, so the
				// null check above does not rebuild it on later calls.
				if (count == 0) {
					languages = LanguageArrayList.EMPTY;
				}
				else {
					// Only the first count slots are filled; the array may have spare capacity
					// left over from growth.
					languages = new LanguageArrayList(count, locales);
				}

				TelemetryCollector.instance = languages;
			}
		}

		event.languages = languages;
		event.enabled = Boolean.TRUE;
		event.sourceName = sourceName;
		event.configVersion = collector.configTask.isSuccessful() ? (String) collector.configTask.getResult() : VersionLookup.INSTANCE.getVersion(collector.logSource);
		event.sessionId = collector.sessionTask.isSuccessful() ? (String) collector.sessionTask.getResult() : collector.taskRunner.getInstanceId();
		event.flags = Integer.valueOf(10).intValue() & 0x7fffffff;
		multiTaskHelper.secondary = event;
		collector.transport.setEnabled(multiTaskHelper);
	}

	/**
	 * Kind 11 obtains the app instance id for the app descriptor in extra and publishes it in the
	 * AtomicReference held in holder. The lock on that reference is held throughout, so a waiter
	 * sees the value that was set before notify.
	 */
	private final void fetchAppInstanceId() {
		AtomicReference holder = (AtomicReference) this.holder;
		synchronized (holder) {
			try {
				ServiceConnector client = (ServiceConnector) this.target;
				PersistedState state = ((MeasurementRuntime) client.runtime).state;
				MeasurementRuntime.ensureInitialized(state);
				// Without analytics storage consent, the id is cleared both in memory and in
				// persisted state, and the reference is set to null instead of keeping an older
				// value.
				if (state.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
					MeasurementService service = client.service;
					// With no bound service nothing is written, so the reference keeps whatever it
					// held before.
					if (service == null) {
						MeasurementLogger logger = ((MeasurementRuntime) client.runtime).logger;
						MeasurementRuntime.ensureRegistered(logger);
						logger.error.logMessage("Failed to get app instance id");
					}
					else {
						ParcelReader.checkNotNull((zzq) this.extra);
						holder.set(service.getAppInstanceId((zzq) this.extra));
						// A null id is placed in the reference but does not overwrite the cached
						// or persisted id; identity listeners are notified either way.
						String appInstanceId = (String) holder.get();
						if (appInstanceId != null) {
							IdentityState identity = ((MeasurementRuntime) client.runtime).identity;
							MeasurementRuntime.ensureNotNull(identity);
							identity.appInstanceId.set(appInstanceId);
							PersistedState savedState = ((MeasurementRuntime) client.runtime).state;
							MeasurementRuntime.ensureInitialized(savedState);
							savedState.appInstanceId.save(appInstanceId);
						}
						client.notifyIdentityUpdated();
					}
				}
				else {
					MeasurementLogger logger = ((MeasurementRuntime) client.runtime).logger;
					MeasurementRuntime.ensureRegistered(logger);
					logger.info.logMessage("Analytics storage consent denied; will not get app instance id");
					IdentityState identity = ((MeasurementRuntime) client.runtime).identity;
					MeasurementRuntime.ensureNotNull(identity);
					identity.appInstanceId.set(null);
					PersistedState savedState = ((MeasurementRuntime) client.runtime).state;
					MeasurementRuntime.ensureInitialized(savedState);
					savedState.appInstanceId.save(null);
					holder.set(null);
				}
			}
			catch (RemoteException e) {
				// A remote failure leaves the reference unchanged, and the finally block still
				// runs afterwards.
				MeasurementLogger logger = ((MeasurementRuntime) ((ServiceConnector) this.target).runtime).logger;
				MeasurementRuntime.ensureRegistered(logger);
				logger.error.logArg(e, "Failed to get app instance id");
			}
			finally {
				// Wakes the caller waiting for the id.
				holder.notify();
			}
		}
	}

	@Override
	public final void run() {
		// Each case ends in a return or a throw, so no case falls through into the next.
		int key = this.kind;
		// Stays null and becomes the onCreate argument when the fragment has no saved state.
		Bundle keyedOutBundle = null;
		i0_2 eventStreamConfig = null;
		// Declared outside the switch so that case 12's finally block can deliver it even when the
		// remote call threw; it stays null in that case.
		String appInstanceId = null;
		switch (key) {
			case 0: {
				LifecycleFragmentState fragmentState = (LifecycleFragmentState) this.target;
				// State counts the lifecycle stages already reached, and each threshold replays
				// one more callback in order: state 3 yields onCreate, onStart and onResume, and
				// state 4 adds onStop.
				if (fragmentState.state > 0) {
					LifecycleCallback callback = (LifecycleCallback) this.holder;
					Bundle savedState = fragmentState.savedState;
					// Passes the sub-bundle stored under the key in extra, or null when no saved
					// state exists.
					callback.onCreate(savedState != null ? savedState.getBundle((String) this.extra) : keyedOutBundle);
				}

				if (fragmentState.state >= 2) {
					((LifecycleCallback) this.holder).onStart();
				}

				if (fragmentState.state >= 3) {
					((LifecycleCallback) this.holder).onResume();
				}

				if (fragmentState.state >= 4) {
					((LifecycleCallback) this.holder).onStop();
				}

				// For state 5 or more the callback is only null-checked, and no further callback
				// is invoked.
				if (fragmentState.state < 5) {
					return;
				}

				((LifecycleCallback) this.holder).getClass();
				return;
			}
			case 1: {
				SupportLifecycleState lifecycleState = (SupportLifecycleState) this.target;
				// Kind 1 does nothing beyond a null check of the target.
				lifecycleState.getClass();
				return;
			}
			case 3: {
				this.sendConfigRequest();
				return;
			}
			case 4: {
				this.sendLocaleRequest();
				return;
			}
			case 5: {
				InstallReferrerConnection connection = (InstallReferrerConnection) this.target;
				InstallReferrerReader reader = connection.reader;
				c0_2 referrerService = (c0_2) this.holder;
				MeasurementRuntime runtime = reader.runtime;
				WorkerScheduler scheduler = runtime.scheduler;
				// The scheduler checks that this runs on its worker thread before the binder call
				// is made.
				MeasurementRuntime.ensureRegistered(scheduler);
				scheduler.checkOnWorkerThread();
				Bundle data = new Bundle();
				// The request carries only the package name taken from the connection.
				data.putString("package_name", connection.packageName);
				try {
					BinderProxy proxy = (a0_2) referrerService;
					Parcel request = proxy.obtainParcel();
					z_2.c(request, data);
					// Sends transaction code 1 with the request parcel, then reads the reply back
					// as a Bundle.
					Parcel reply = proxy.transactAndRead(request, 1);
					Bundle response = (Bundle) z_2.a(reply, Bundle.CREATOR);
					// The reply parcel is recycled once the Bundle has been read from it.
					reply.recycle();
					if (response == null) {
						MeasurementLogger logger = runtime.logger;
						MeasurementRuntime.ensureRegistered(logger);
						logger.error.logMessage("Install Referrer Service returned a null response");
					}
				}
				catch (Exception e) {
					// Any exception is logged with its message only, and execution continues to
					// the thread check below.
					MeasurementLogger logger = runtime.logger;
					MeasurementRuntime.ensureRegistered(logger);
					String message = e.getMessage();
					logger.error.logArg(message, "Exception occurred while retrieving the Install Referrer");
				}
				WorkerScheduler workerScheduler = runtime.scheduler;
				MeasurementRuntime.ensureRegistered(workerScheduler);
				workerScheduler.checkOnWorkerThread();
				// This path is never valid on the client side.
				throw new IllegalStateException("Unexpected call on client side");
			}
			case 6: {
				// Kind 6 validates and normalizes the parameters for the app id in extra, encodes
				// them and stores them as that app's default event parameters in the local
				// database. The database checks require this to run on its worker thread.
				MeasurementServiceImpl service = (MeasurementServiceImpl) this.holder;
				String appId = (String) this.extra;
				Bundle parameters = (Bundle) this.target;
				MeasurementDatabase database = service.manager.database;
				MeasurementManager.checkInitialized(database);
				database.checkOnWorkerThread();
				database.checkInitialized();
				MeasurementRuntime runtime = (MeasurementRuntime) database.runtime;
				ParcelReader.checkNotEmpty(appId);
				ParcelReader.checkNotEmpty("dep");
				TextUtils.isEmpty("");
				zzau eventParams;
				// Null or empty input still writes a row, with no parameters in it.
				if (parameters != null && !parameters.isEmpty()) {
					// Works on a copy so entries can be removed during iteration without changing
					// the caller's Bundle.
					Bundle copy = new Bundle(parameters);
					Iterator<String> iterator = copy.keySet().iterator();
					while (iterator.hasNext()) {
						String name = iterator.next();
						// Entries with a null name, or whose value normalizes to null, are removed
						// through the iterator, which keeps the ongoing iteration valid.
						if (name == null) {
							MeasurementLogger paramLogger = runtime.logger;
							MeasurementRuntime.ensureRegistered(paramLogger);
							paramLogger.error.logMessage("Param name can't be null");
							iterator.remove();
							continue;
						}

						MeasurementUtils utils = runtime.utils;
						MeasurementRuntime.ensureInitialized(utils);
						Object value = utils.normalizeParamValue(copy.get(name), name);
						if (value == null) {
							MeasurementLogger paramLogger = runtime.logger;
							MeasurementRuntime.ensureRegistered(paramLogger);
							String formattedName = runtime.formatter.formatParamName(name);
							paramLogger.warn.logArg(formattedName, "Param value can't be null");
							iterator.remove();
							continue;
						}

						MeasurementUtils putter = runtime.utils;
						MeasurementRuntime.ensureInitialized(putter);
						// Writes the normalized value back under the same name.
						putter.putParam(copy, name, value);
					}

					eventParams = new zzau(copy);
				}
				else {
					eventParams = new zzau(new Bundle());
				}

				MeasurementEncoder encoder = database.manager.encoder;
				MeasurementManager.checkInitialized(encoder);
				h2_2 builder = i2_2.p();
				if (builder.l) {
					builder.f();
					builder.l = false;
				}

				i2_2.B(0L, (i2_2) builder.k);
				Bundle values = eventParams.j;
				// Each remaining entry becomes one encoded parameter; values are non-null here
				// because null ones were removed above.
				for (String name : values.keySet()) {
					l2_2 param = m2_2.p();
					param.h(name);
					Object value = values.get(name);
					ParcelReader.checkNotNull(value);
					encoder.setParamValue(param, value);
					builder.i(param);
				}

				byte[] encoded = ((i2_2) builder.d()).b();
				MeasurementLogger logger = ((MeasurementRuntime) database.runtime).logger;
				MeasurementRuntime.ensureRegistered(logger);
				String formattedAppId = ((MeasurementRuntime) database.runtime).formatter.formatAppId(appId);
				Integer size = encoded.length;
				logger.verbose.logArgs(formattedAppId, size, "Saving default event parameters, appId, data size");
				ContentValues row = new ContentValues();
				row.put("app_id", appId);
				row.put("parameters", encoded);
				try {
					// Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a conflicting
					// existing row is replaced; a result of -1 means the insert failed without
					// throwing.
					if (database.getWritableDatabase().insertWithOnConflict("default_event_params", null, row, 5) == -1L) {
						MeasurementLogger errorLogger = ((MeasurementRuntime) database.runtime).logger;
						MeasurementRuntime.ensureRegistered(errorLogger);
						errorLogger.error.logArg(MeasurementLogger.safeAppId(appId), "Failed to insert default event parameters (got -1). appId");
					}
				}
				catch (SQLiteException e) {
					// SQLite errors are logged and swallowed, so the caller gets no signal that
					// the defaults were not stored.
					MeasurementLogger errorLogger = ((MeasurementRuntime) database.runtime).logger;
					MeasurementRuntime.ensureRegistered(errorLogger);
					LogArgument safeAppId = MeasurementLogger.safeAppId(appId);
					errorLogger.error.logArgs(safeAppId, e, "Error storing default event parameters. appId");
				}

				return;
			}
			case 7: {
				// Kind 7 first runs the manager's start check. If the holder's l.d() returns null,
				// the conditional property is cleared for the app in extra; otherwise it is set.
				MeasurementServiceImpl service = (MeasurementServiceImpl) this.target;
				service.manager.checkStarted();
				if (((zzac) this.holder).l.d() == null) {
					service.manager.clearConditionalProperty((zzac) this.holder, (zzq) this.extra);
					return;
				}

				service.manager.setConditionalProperty((zzac) this.holder, (zzq) this.extra);
				return;
			}
			case 8: {
				MeasurementServiceImpl service = (MeasurementServiceImpl) this.target;
				// Kind 8 filters the event in holder, may rewrite it through a per-app evaluator,
				// then logs it for the app in extra. Every branch that returns normally makes at
				// least one logEvent call.
				zzaw event = (zzaw) this.holder;
				service.getClass();
				// A "_cmp" event whose "_cis" parameter is "referrer broadcast" or "referrer API"
				// is renamed "_cmpx" and keeps its other three fields; all other events pass
				// through unchanged.
				if ("_cmp".equals(event.j)) {
					zzau eventParams = event.k;
					if (eventParams != null) {
						Bundle values = eventParams.j;
						// An empty parameter Bundle skips the check, since it cannot hold "_cis".
						if (values.size() != 0) {
							String source = values.getString("_cis");
							if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
								MeasurementLogger logger = service.manager.getLogger();
								String value = event.toString();
								logger.debug.logArg(value, "Event has been filtered ");
								event = new zzaw("_cmpx", event.k, event.l, event.m);
							}
						}
					}
				}

				String eventName = event.j;
				zzq app = (zzq) this.extra;
				MeasurementManager manager = service.manager;
				ConfigStore configStore = manager.configStore;
				MeasurementEncoder encoder = manager.encoder;
				MeasurementManager.checkInitialized(configStore);
				String appId = app.j;
				// Evaluation is tried only for a non-empty app id with a stored config whose l()
				// is non-zero; otherwise the event is logged as it is.
				if (!TextUtils.isEmpty(appId)) {
					y1_2 config = (y1_2) configStore.eventConfigs.getOrDefault(appId, null);
					if (config != null && config.l() != 0) {
						LogChannel verbose = manager.getLogger().verbose;
						String configAppId = app.j;
						verbose.logArg(configAppId, "EES config found for");
						ConfigStore store = manager.configStore;
						MeasurementManager.checkInitialized(store);
						if (!TextUtils.isEmpty(configAppId)) {
							eventStreamConfig = (i0_2) store.evaluators.lookup(configAppId);
						}

						if (eventStreamConfig != null) {
							androidx.appcompat.app.d_2 evaluatorState = eventStreamConfig.c;
							boolean applied = false;
							try {
								MeasurementManager.checkInitialized(encoder);
								HashMap map = MeasurementEncoder.toMap(event.k.d(), true);
								String mappedName = EventNames.mapName(eventName, EventNames.SOURCE_NAMES, EventNames.TARGET_NAMES);
								// The evaluator sees the mapped name when mapName returns one, and
								// the original name otherwise.
								String name = mappedName == null ? eventName : mappedName;
								applied = eventStreamConfig.b(new b_2(name, event.m, map));
							}
							catch (w0_2 e) {
								// On an evaluator error, applied stays false, so the original
								// event is logged.
								manager.getLogger().error.logArgs(app.k, eventName, "EES error. appId, eventName");
							}

							if (!applied) {
								manager.getLogger().verbose.logArg(eventName, "EES was not applied to event");
								service.logEvent(event, app);
								return;
							}

							androidx.appcompat.app.d_2 currentState = eventStreamConfig.c;
							// If the evaluated event no longer equals the one it started from, the
							// edited version is logged in place of the original; otherwise the
							// original is logged.
							if (!((b_2) currentState.e).equals((b_2) currentState.d)) {
								manager.getLogger().verbose.logArg(eventName, "EES edited event");
								MeasurementManager.checkInitialized(encoder);
								service.logEvent(MeasurementEncoder.toEvent((b_2) evaluatorState.e), app);
							}
							else {
								service.logEvent(event, app);
							}

							// Events the evaluator created are logged after the main event, each
							// for the same app.
							if (!((List) eventStreamConfig.c.f).isEmpty()) {
								for (b_2 created : (List<b_2>) evaluatorState.f) {
									MeasurementLogger logger = manager.getLogger();
									String createdName = created.a;
									logger.verbose.logArg(createdName, "EES logging created event");
									MeasurementManager.checkInitialized(encoder);
									service.logEvent(MeasurementEncoder.toEvent(created), app);
								}
							}

							return;
						}

						// A config without a loaded evaluator falls back to logging the event
						// unchanged.
						manager.getLogger().verbose.logArg(configAppId, "EES not loaded for");
						service.logEvent(event, app);
						return;
					}
				}

				service.logEvent(event, app);
				return;
			}
			case 9: {
				// Kind 9 forwards the event in holder, with the string in extra, to the manager
				// after its start check.
				MeasurementServiceImpl service = (MeasurementServiceImpl) this.target;
				service.manager.checkStarted();
				service.manager.logEventForApp((zzaw) this.holder, (String) this.extra);
				return;
			}
			case 10: {
				// Kind 10 makes the same clear-or-set choice as kind 7 but for a user property: it
				// clears when d() returns null.
				MeasurementServiceImpl service = (MeasurementServiceImpl) this.target;
				service.manager.checkStarted();
				if (((zzlc) this.holder).d() == null) {
					service.manager.clearUserProperty((zzlc) this.holder, (zzq) this.extra);
					return;
				}

				service.manager.setUserProperty((zzlc) this.holder, (zzq) this.extra);
				return;
			}
			case 11: {
				this.fetchAppInstanceId();
				return;
			}
			case 12: {
				// Kind 12 uses the same consent and service logic as fetchAppInstanceId. Here the
				// app descriptor is in holder, and the result goes to the receiver in extra
				// instead of a shared reference.
				ServiceConnector client = (ServiceConnector) this.target;
				try {
					PersistedState state = ((MeasurementRuntime) client.runtime).state;
					MeasurementRuntime.ensureInitialized(state);
					if (state.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
						MeasurementService service = client.service;
						if (service == null) {
							MeasurementLogger logger = ((MeasurementRuntime) client.runtime).logger;
							MeasurementRuntime.ensureRegistered(logger);
							logger.error.logMessage("Failed to get app instance id");
						}
						else {
							ParcelReader.checkNotNull((zzq) this.holder);
							appInstanceId = service.getAppInstanceId((zzq) this.holder);
							if (appInstanceId != null) {
								IdentityState identity = ((MeasurementRuntime) client.runtime).identity;
								MeasurementRuntime.ensureNotNull(identity);
								identity.appInstanceId.set(appInstanceId);
								PersistedState savedState = ((MeasurementRuntime) client.runtime).state;
								MeasurementRuntime.ensureInitialized(savedState);
								savedState.appInstanceId.save(appInstanceId);
							}
							client.notifyIdentityUpdated();
						}
					}
					else {
						// Consent denied clears the stored id; the local variable stays null, so
						// null is what gets delivered.
						MeasurementLogger logger = ((MeasurementRuntime) client.runtime).logger;
						MeasurementRuntime.ensureRegistered(logger);
						logger.info.logMessage("Analytics storage consent denied; will not get app instance id");
						IdentityState identity = ((MeasurementRuntime) client.runtime).identity;
						MeasurementRuntime.ensureNotNull(identity);
						identity.appInstanceId.set(null);
						PersistedState savedState = ((MeasurementRuntime) client.runtime).state;
						MeasurementRuntime.ensureInitialized(savedState);
						savedState.appInstanceId.save(null);
					}
				}
				catch (RemoteException e) {
					MeasurementLogger logger = ((MeasurementRuntime) client.runtime).logger;
					MeasurementRuntime.ensureRegistered(logger);
					logger.error.logArg(e, "Failed to get app instance id");
				}
				finally {
					// The result is always delivered, null when no id was obtained.
					MeasurementUtils utils = ((MeasurementRuntime) client.runtime).utils;
					MeasurementRuntime.ensureInitialized(utils);
					utils.deliverString(appInstanceId, (n0_2) this.extra);
				}
				return;
			}
			case 13: {
				// Kind 13 sends the Bundle in extra as default event parameters for the app in
				// holder. With no bound service, or on a remote failure, it only logs, so the
				// parameters are dropped.
				ServiceConnector client = (ServiceConnector) this.target;
				MeasurementService service = client.service;
				if (service == null) {
					MeasurementLogger logger = ((MeasurementRuntime) client.runtime).logger;
					MeasurementRuntime.ensureRegistered(logger);
					logger.error.logMessage("Failed to send default event parameters to service");
					return;
				}
				try {
					ParcelReader.checkNotNull((zzq) this.holder);
					service.setDefaultEventParameters((Bundle) this.extra, (zzq) this.holder);
					return;
				}
				catch (RemoteException e) {
					MeasurementLogger logger = ((MeasurementRuntime) client.runtime).logger;
					MeasurementRuntime.ensureRegistered(logger);
					logger.error.logArg(e, "Failed to send default event parameters to service");
					return;
				}
			}
			case 14: {
				// Kind 14 logs, then reports the job parameters in target as finished through the
				// helper's callback; getClass() on the helper is a null check.
				UploadJobHelper jobHelper = (UploadJobHelper) this.holder;
				MeasurementLogger logger = (MeasurementLogger) this.extra;
				JobParameters jobParameters = (JobParameters) this.target;
				jobHelper.getClass();
				logger.verbose.logMessage("AppMeasurementJobService processed last upload request.");
				((JobCallback) jobHelper.callback).onJobFinished(jobParameters);
				return;
			}
			default: {
				try {
					// The default case connects the SDK manager under its class lock, so the
					// static context, connection and logging are set up together. It then reads
					// optional configuration, disconnects, falls back to platform restrictions for
					// the customer and opens the tab bar screen.
					Context applicationContext = ((LanrilorInitActivity) this.target).getApplicationContext();
					com.lanrilor.sdk.SDKManager sdkManager;
					synchronized (com.lanrilor.sdk.SDKManager.class) {
						com.lanrilor.sdk.SDKManager.appContext = applicationContext;
						com.lanrilor.sdk.SDKManager.connect();
						com.lanrilor.sdk.SDKManager.ensureConnected();
						com.lanrilor.sdk.SDKManager.initLogging();
						sdkManager = com.lanrilor.sdk.SDKManager.instance;
					}
					// Stored in holder so the later steps can tell whether setup succeeded; on an
					// SDK exception holder keeps its previous value, which is null for the
					// activity constructor.
					this.holder = sdkManager;
					AppLog.logInfo("Onesto2GoApplication", "initLanrilorSDK", "LanriLorSDK: Manager initialized", null);
				}
				catch (com.lanrilor.sdk.LanriLorSDKException e) {
					AppLog.logError("Onesto2GoApplication", "initLanrilorSDK",
							"LanriLorSDK: Manager cannot be initialized", e);
				}
				// Configuration is read only when the SDK service is bound and setup stored a manager.
				if (com.lanrilor.sdk.SDKManager.service != null && this.holder != null) {
					try {
						// Keeps the checked SDK exception declared for the handler below.
						if (false) {
							throw (com.lanrilor.sdk.LanriLorSDKException) null;
						}
						Map map = com.lanrilor.sdk.SDKManager.getConfiguration();
						// A null or empty map leaves the customer unchanged and only logs.
						if (map != null && map.size() > 0) {
							// Joins entries as "key=value" pairs separated by ", " in the map's
							// iteration order; for example {customer=a, mode=b} gives "customer=a,
							// mode=b".
							StringBuilder builder = new StringBuilder();
							for (String configKey : (Set<String>) map.keySet()) {
								if (builder.length() > 0) {
									builder.append(", ");
								}
								builder.append(configKey);
								builder.append("=");
								builder.append((String) map.get(configKey));
							}
							AppLog.logInfo("Onesto2GoApplication", "initLanrilorSDK",
									"LanriLorSDK: Retrieved app configuration: " + builder.toString(), null);
							// The customer becomes null if the map has no such key, and is turned
							// into "" below.
							AppUtils.getApp((Context) this.extra).customer = (String) map.get("customer");
						}
						else {
							AppLog.logInfo("Onesto2GoApplication", "initLanrilorSDK",
									"LanriLorSDK: App configuration not retrieved", null);
						}
					}
					catch (com.lanrilor.sdk.LanriLorSDKException e) {
						AppLog.logError("Onesto2GoApplication", "initLanrilorSDK",
								"LanriLorSDK: Error during configs retrieval.", e);
					}
				}
				try {
					// Keeps the checked SDK exception declared for the handler below.
					if (false) {
						throw (com.lanrilor.sdk.LanriLorSDKException) null;
					}
					// Disconnects only when setup produced a manager, including when configuration
					// was skipped because the service was not bound.
					if ((com.lanrilor.sdk.SDKManager) this.holder != null) {
						com.lanrilor.sdk.SDKManager.disconnect();
					}
				}
				catch (com.lanrilor.sdk.LanriLorSDKException e) {
					AppLog.logError("Onesto2GoApplication", "initLanrilorSDK",
							"LanriLorSDK: Manager cannot be deinitialized", e);
				}
				Soldavik2GoApplication application = AppUtils.getApp((Context) this.extra);
				// Normalizes null to "" before the emptiness check below.
				if (application.customer == null) {
					application.customer = "";
				}
				// Platform restrictions are consulted only when no customer was found and the
				// device runs API 21 or later, the level where RestrictionsManager exists.
				if (AppUtils.isStringEmpty(application.customer) && Build.VERSION.SDK_INT >= 21) {
					try {
						// "restrictions" is the system service name for RestrictionsManager; any
						// failure here is logged, and the screen is still opened.
						Bundle applicationRestrictions = ((RestrictionsManager) ((LanrilorInitActivity) this.target)
								.getSystemService("restrictions")).getApplicationRestrictions();
						if (applicationRestrictions != null) {
							AppLog.logInfo("Onesto2GoApplication", "initLanrilorSDK",
									"RestrictionManager: Application restrictions found.", null);
							if (applicationRestrictions.containsKey("customer")) {
								// getString returns null when the key maps to a non-string or null
								// value, which leaves customer null.
								AppUtils.getApp((Context) this.extra).customer = applicationRestrictions.getString("customer");
								AppLog.logInfo("Onesto2GoApplication", "initLanrilorSDK",
										"RestrictionManager: Retrieved app configuration: "
										+ applicationRestrictions.getString("customer"), null);
							}
							else {
								AppLog.logInfo("Onesto2GoApplication", "initLanrilorSDK",
										"RestrictionManager: App configuration not retrieved", null);
							}
						}
						else {
							AppLog.logInfo("Onesto2GoApplication", "initLanrilorSDK",
									"RestrictionManager: No application restrictions found.", null);
						}
					}
					catch (Exception e) {
						AppLog.logError("Onesto2GoApplication", "initLanrilorSDK", "RestrictionManager: Init failed", e);
					}
				}
				((LanrilorInitActivity) this.target).startActivity(new Intent((Context) this.extra, TabBarActivity.class));
				return;
			}
		}
	}

	/**
	 * This overload takes an Enum in the extra slot, and its parameter order differs from the
	 * other overloads, so callers must match the order to the slots their case reads.
	 */
	public TaskRunner(Object holder, Object target, Enum extra, int kind) {
		super();
		this.kind = kind;
		this.holder = holder;
		this.target = target;
		this.extra = extra;
	}

	/**
	 * In this overload the target comes first, then holder and extra.
	 */
	public TaskRunner(Object target, Object holder, Object extra, int kind) {
		super();
		this.kind = kind;
		this.target = target;
		this.holder = holder;
		this.extra = extra;
	}

	/**
	 * Used for the SDK setup: kind 15 has no case of its own and reaches the default branch, and
	 * holder starts as null.
	 */
	public TaskRunner(LanrilorInitActivity activity, Context context) {
		super();
		this.kind = 15;
		this.target = activity;
		this.extra = context;
	}
}
