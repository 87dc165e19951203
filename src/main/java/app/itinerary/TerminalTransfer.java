/*
 * Builds a terminal transfer itinerary entry from a string-keyed map and renders a short text
 * summary of it. The constructor parses the start and end dates, using the start date when no end
 * date is given. It trims the free-text details and remark and passes them through TextFormatter.
 * getTitle returns the area and getDescription lists area, reservation number and start time.
 * equals checks the base fields through matchesFields, then every field declared here.
 */
package app.itinerary;

import android.graphics.BitmapFactory;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.util.AppUtils;
import app.util.TextFormatter;
import app.util.Base64Codec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public final class TerminalTransfer extends BaseItinerary {
    /**
     * The constructor body runs after these initialisers and replaces each value with the map
     * entry, so a missing key leaves null, not "" or "-".
     */
    public String               area                = "";
    public String               details             = "";
    public String               reservationNumber2  = "";
    public String               distanceToTerminal  = "-";
    public String               timeToTerminal      = "-";
    public String               travelType          = "";
    public String               warning             = "";
    public String               remark              = "";

    /**
     * Equals the start date when end_date is missing or empty.
     */
    public final Date endDate;

    public TerminalTransfer(final HashMap map) {
        super(map);

        startDate = AppUtils.parseDate((String) map.get("start_date"));

        if (map.get("end_date") != null && ((String) map.get("end_date")).length() > 0) {
            endDate = AppUtils.parseDate((String) map.get("end_date"));
        } else {
            endDate = AppUtils.parseDate((String) map.get("start_date"));
        }

        area = (String) map.get("area");

        // Non-empty text is trimmed and passed through TextFormatter.format; otherwise the raw
        // value, null or empty, is kept unchanged. remark below is handled the same way.
        details = !AppUtils.isStringEmpty((String) map.get("details")) ? TextFormatter.format(
                ((String) map.get("details")).trim()) : (String) map.get("details");

        reservationNumber2 = (String) map.get("reservation_number");
        distanceToTerminal = (String) map.get("distancetoterminal");
        timeToTerminal = (String) map.get("timetoterminal");
        travelType = (String) map.get("traveltype");
        warning = (String) map.get("warning");
        latitude = (String) map.get("latitude");
        longitude = (String) map.get("longitude");
        remark = !AppUtils.isStringEmpty((String) map.get("remark")) ? TextFormatter.format(
                        ((String) map.get("remark")).trim()) : (String) map.get("remark");

        // Removes only one trailing newline, so "Gate B\n\n" becomes "Gate B\n".
        if (!AppUtils.isStringEmpty(remark) && remark.endsWith("\n")) {
            remark = remark.substring(0, remark.length() - 1);
        }

        type = 8;

        if (map.get("logo") != null && ((String) map.get("logo")).length() > 0) {
            try {
                BitmapFactory.decodeStream(new ByteArrayInputStream(Base64Codec.decode(
                        (String) map.get("logo"))));
            } catch (final IOException ignored) {
            }
        }
    }

    @Override
    public final String getTitle() {
        return area;
    }

    /**
     * Writes area, reservation number and start time, each only when present. The time line has no
     * trailing newline, so the text ends without one when startDate is set.
     */
    @Override public final String getDescription(final TabBarActivity activityContext) {
        final StringBuilder sb = new StringBuilder();

        final String areaCopy = area;
        if (!AppUtils.isStringEmpty(areaCopy)) {
            sb.append(areaCopy).append("\n");
        }

        final String reservationNr = reservationNumber2;
        if (!AppUtils.isStringEmpty(reservationNr)) {
            sb.append(reservationNr).append("\n");
        }

        if (startDate != null) {
            sb.append(AppUtils.formatDate(startDate, "dd.MM.yyyy HH:mm"));
        }

        return sb.toString();
    }

    /**
     * Stops at the first field that differs. Objects.equals counts two nulls as equal, which
     * matters because any string field here can be null after construction.
     */
    @Override
    public final boolean equals(final Object object) {
        boolean result = object instanceof TerminalTransfer;

        if (result) {
            final TerminalTransfer other = (TerminalTransfer) object;

            result = matchesFields(object);
            if (result) {
                result = Objects.equals(endDate, other.endDate);
            }

            if (result) {
                result = Objects.equals(area, other.area);
            }

            if (result) {
                result = Objects.equals(details, other.details);
            }

            if (result) {
                result = Objects.equals(reservationNumber2, other.reservationNumber2);
            }

            if (result) {
                result = Objects.equals(distanceToTerminal, other.distanceToTerminal);
            }

            if (result) {
                result = Objects.equals(timeToTerminal, other.timeToTerminal);
            }

            if (result) {
                result = Objects.equals(travelType, other.travelType);
            }

            if (result) {
                result = Objects.equals(warning, other.warning);
            }

            if (result) {
                result = Objects.equals(remark, other.remark);
            }
        }

        return result;
    }
}
