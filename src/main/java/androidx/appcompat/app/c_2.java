package androidx.appcompat.app;

import java.util.List;

/**
 * Static helpers that the minifier moved out of their classes: list access, string building, the
 * cast to a class that is never created, the MDM SDK's error table and the language table.
 */
public final class c_2 {
    /**
     * Language codes in table order; 1-based indexes, 12 (English) is the default that callers
     * keep when a language is not in the table.
     */
    public static final String[] LANGUAGES = {"cs", "da", "de", "es", "fi", "fr", "hu", "it", "nl",
            "pl", "pt", "en", "ru", "sk", "sv", "tr"};

    /** The element n places from the end: 1 is the last one. */
    public static Object i(List list, int n) {
        return list.get(list.size() - n);
    }

    /** The text and the number joined, with room reserved for capacity characters. */
    public static String j(int capacity, String text, int number) {
        return new StringBuilder(capacity).append(text).append(number).toString();
    }

    public static String m(StringBuilder builder, String text, String value) {
        return builder.append(text).append(value).toString();
    }

    /** The cast to a class that nothing creates: passes only null. */
    public static void t(Object obj) {
        if (obj != null) {
            throw new ClassCastException(obj.getClass().getName());
        }
    }

    /**
     * Whether the MDM SDK's error code is harmless: every code in the SDK's table (0 and less)
     * is an error, unknown codes are not.
     */
    public static int b(int code) {
        return c(code) == null ? 1 : 0;
    }

    /** The MDM SDK's message for an error code, null for a code it does not know. */
    public static String c(int code) {
        switch (code) {
            case 9:
                return "The service of the MDM agent could not be bound.";
            case 10:
                return "No context was set before connecting.";
            case 52:
                return "Not connected to the MDM agent.";
            case 56:
                return "The remote settings could not be applied.";
            default:
                return null;
        }
    }

    /** The 1-based table index of a language code; an unknown code throws. */
    public static int D(String language) {
        for (int index = 0; index < LANGUAGES.length; index++) {
            if (LANGUAGES[index].equalsIgnoreCase(language)) {
                return index + 1;
            }
        }
        throw new IllegalArgumentException("No language " + language);
    }

    public static String d(int index) {
        return LANGUAGES[index - 1];
    }
}
