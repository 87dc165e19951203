// Plain stand-in for a renamed internal of Guava (its lenient message formatting, of which app.core.CheckUtils holds the same copies); it does no real work beyond letting the project's code run.
package app.text;

import app.core.CheckUtils;

public final class Formats {
    /** Each "%s" replaced by the next argument; leftover arguments appended in brackets. */
    public static String format(String template, Object... args) {
        return CheckUtils.formatArgs(template, args);
    }

    public static String formatMessage(String template, Object... args) {
        return CheckUtils.formatArgsSafe(template, args);
    }
}
