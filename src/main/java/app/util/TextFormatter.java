package app.util;

import android.text.Html;

import java.util.regex.Pattern;

/**
 * Text helpers for server-supplied texts.
 */
public abstract class TextFormatter {

    private static final Pattern LINE_BREAK_TAG =
            Pattern.compile("<br\\s*/?>", Pattern.CASE_INSENSITIVE);

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for null, "" or text made only of whitespace.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    /**
     * Turns each HTML line break (&lt;br&gt;, &lt;br/&gt;, &lt;br /&gt;, any case) of an itinerary
     * text into "\n"; everything else is kept as it is, so a text ending in a break ends in "\n".
     */
    public static String format(String text) {
        return LINE_BREAK_TAG.matcher(text).replaceAll("\n");
    }

    /**
     * Plain text of an HTML fragment: tags dropped, entities decoded, outer whitespace trimmed.
     */
    public static String htmlToText(String html) {
        return Html.fromHtml(html).toString().trim();
    }
}
