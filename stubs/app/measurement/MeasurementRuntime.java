// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.measurement;

/**
 * The measurement runtime that holds the shared components. The static checks do nothing.
 */
public class MeasurementRuntime {
    public PersistedState state;
    public MeasurementLogger logger;
    public DiagnosticLog log;
    public IdentityState identity;
    public MeasurementUtils utils;
    public WorkerScheduler scheduler;
    public Formatter formatter;
    public Config config;
    public Object clock;
    public ServiceConnector serviceConnector;

    public ServiceConnector getServiceConnector() {
        return this.serviceConnector;
    }

    public static void ensureInitialized(Object component) {
    }

    public static void ensureRegistered(Object component) {
    }

    public static void ensureNotNull(Object component) {
    }

    public static void checkComponent(Object component) {
    }

    public static void checkLog(Object log) {
    }

    /** Returns names unchanged. */
    public static class Formatter {
        public String formatParamName(String name) {
            return name;
        }

        public String formatAppId(String appId) {
            return appId;
        }
    }

    /** No feature is enabled. */
    public static class Config {
        public boolean isEnabled(String appId, FeatureFlags flag) {
            return false;
        }
    }
}
