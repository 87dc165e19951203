// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.measurement;

public class PersistedState {
    public final StringPreference appInstanceId = new StringPreference();

    public Consent getConsent() {
        return new Consent();
    }

    /** Grants nothing. */
    public static class Consent {
        public boolean isGranted(ConsentType type) {
            return false;
        }
    }

    /** Keeps the last saved value in memory only. */
    public static class StringPreference {
        public String value;

        public void save(String value) {
            this.value = value;
        }
    }
}
