// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package l2;

/**
 * The persisted measurement state; the preferences keep their values in memory only.
 */
public class m3_2 {
    public StringPreference t = new StringPreference();
    public LongPreference u = new LongPreference();

    public static class StringPreference {
        public String value;

        public void d(String value) {
            this.value = value;
        }
    }

    public static class LongPreference {
        public long value;

        public long a() {
            return this.value;
        }

        public void b(long value) {
            this.value = value;
        }
    }
}
