package androidx.appcompat.app;

import de.soldavik.android.myto.R;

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

    /**
     * The row layout of an itinerary view type, given as the view type plus one (the value
     * FlagUtils.values gives it). View type 7 has no row.
     */
    public static int a(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.itinerary_flight_item;
            case 2:
                return R.layout.itinerary_car_item;
            case 3:
                return R.layout.itinerary_train_item;
            case 4:
                return R.layout.itinerary_hotel_item;
            case 5:
                return R.layout.itinerary_orderfile_item;
            case 6:
                return R.layout.itinerary_carpickup_item;
            case 7:
                return R.layout.itinerary_railhotel_item;
            case 9:
                return R.layout.itinerary_parkplace_item;
            default:
                throw new IllegalArgumentException("No row layout for itinerary view type " + (viewType - 1));
        }
    }

    /**
     * The properties of an encoder field: the annotation type mapped to the annotation (a
     * FieldTag), as the field-encoder builders of app.core chain them.
     */
    public static java.util.HashMap n(Class annotationType, app.core.FieldTag annotation) {
        java.util.HashMap properties = new java.util.HashMap();
        properties.put(annotationType, annotation);
        return properties;
    }

    /** Closes the properties of one field and starts the next field's tag. */
    public static app.core.FieldTag g(java.util.HashMap properties, int tag, app.core.NumberEncoding encoding) {
        u(properties);
        return new app.core.FieldTag(tag, encoding);
    }

    /** The finished, unmodifiable properties of a field. */
    public static java.util.Map u(java.util.HashMap properties) {
        return java.util.Collections.unmodifiableMap(new java.util.HashMap(properties));
    }

    /**
     * The name of a transport backend response status, kept as the constant's position plus one
     * (1 OK, 2 TRANSIENT_ERROR, 3 FATAL_ERROR); 0 is a missing status and prints as "null".
     */
    public static String A(int status) {
        switch (status) {
            case 1:
                return "OK";
            case 2:
                return "TRANSIENT_ERROR";
            case 3:
                return "FATAL_ERROR";
            default:
                return "null";
        }
    }
}
