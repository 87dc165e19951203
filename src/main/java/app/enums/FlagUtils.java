package app.enums;

/**
 * Helpers for enum constants kept as plain ints: a constant is its position in the enum plus one,
 * and 0 stands for null. Shared by the app's own types (preview kind 1 image / 2 PDF, request
 * method 1 GET / 2 POST, itinerary view types) and the transport's response status.
 */
public abstract class FlagUtils {

    /**
     * Enum equality. Like calling equals on a null constant, value 0 throws; 0 as other is simply
     * unequal.
     */
    public static boolean matches(final int value, final int other) {
        if (value == 0) {
            throw new NullPointerException();
        }

        return value == other;
    }

    /**
     * The hash of a constant is its position (value - 1); value 0 throws.
     */
    public static int hashOf(final int value) {
        if (value == 0) {
            throw new NullPointerException();
        }

        return value - 1;
    }

    /**
     * All constants of an enum with count entries, in order: 1 .. count.
     */
    public static int[] values(final int count) {
        int[] values = new int[count];

        for (int i = 0; i < values.length; i++) {
            values[i] = i + 1;
        }

        return values;
    }
}
