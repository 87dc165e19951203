/*
 * Builds a train trip itinerary entry from a string-keyed map, renders it as text, and supports
 * deep copying and field-by-field comparison. The constructor reads flat keys and uses the start
 * date when no end date is given. It maps the rail type to a direction of 0 or 1, decodes an
 * optional Base64 logo and starts with an empty segment list. getDescription needs the activity
 * only for the localised wagon and seat labels. clone copies the segment list and clones each
 * segment, and equals checks the base fields through matchesFields, then every other field except
 * logo, segments included.
 */
package app.itinerary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.util.AppUtils;
import app.util.Base64Codec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public final class TrainTrip extends BaseItinerary {
    public final Date    endDate;
    public final String  origin;
    public final String  destination;
    public final String  departureCity;
    public final String  arrivalCity;
    public final String  departureLine;
    public final String  arrivalLine;
    public final String  seatNumber;
    public final String  wagonNumber;
    public final String  trainNumber;
    public final String  railClass;
    public final String  duration;
    /**
     * True only when purchaseonsite is "true" in any letter case; a missing key gives false.
     */
    public final boolean purchaseOnSite;
    public final String  arrivalDays;
    public final String  dbNavigatorUrl;
    /**
     * 1 when railtype equals "back" ignoring case, otherwise 0; a missing railtype also gives 0.
     */
    public final int     direction;

    public Bitmap               logo;
    /**
     * Starts as an empty list. The field is public and not final, so it can be replaced or set to
     * null, and clone allows for null.
     */
    public ArrayList<OrderFileItinerary> segments;

    public TrainTrip(final HashMap map) {
        super(map);

        startDate = AppUtils.parseDate((String) map.get("start_date"));

        // An empty end_date counts as missing, so endDate then equals startDate.
        if (map.get("end_date") != null && ((String) map.get("end_date")).length() > 0) {
            endDate = AppUtils.parseDate((String) map.get("end_date"));
        } else {
            endDate = AppUtils.parseDate((String) map.get("start_date"));
        }

        origin = (String) map.get("origin");
        destination = (String) map.get("destination");
        departureCity = (String) map.get("departure_city");
        arrivalCity = (String) map.get("arrival_city");
        departureLine = (String) map.get("departure_line");
        arrivalLine = (String) map.get("arrival_line");
        seatNumber = (String) map.get("seatnumber");
        wagonNumber = (String) map.get("wagonnumber");
        trainNumber = (String) map.get("train_number");
        railClass = (String) map.get("railclass");
        duration = (String) map.get("duration");
        latitude = (String) map.get("latitude");
        longitude = (String) map.get("longitude");
        purchaseOnSite = Boolean.parseBoolean((String) map.get("purchaseonsite"));
        arrivalDays = (String) map.get("arrival_days");

        type = 2;

        // Only a missing key falls back to ""; an empty value is stored as it is.
        if (map.get("db_navigator_url") != null) {
            dbNavigatorUrl = (String) map.get("db_navigator_url");
        } else {
            dbNavigatorUrl = "";
        }

        if (map.get("railtype") != null) {
            if (((String) map.get("railtype")).equalsIgnoreCase("back")) {
                direction = 1;
            } else {
                direction = 0;
            }
        } else {
            direction = 0;
        }

        // An absent or empty entry never reaches the decoder; a failed decode leaves logo null.
        if (map.get("logo") != null && ((String) map.get("logo")).length() > 0) {
            try {
                logo = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64Codec.decode(
                        (String) map.get("logo"))));
            } catch (final IOException ignored) {
                logo = null;
            }
        }

        segments = new ArrayList<>();
    }

    @Override
    public final String getTitle() {
        return departureCity;
    }

    /**
     * Lines in order: train number, wagon, seat, origin, departure city, start time, destination,
     * arrival city and end time. Each is skipped when null or empty, and the end time has no
     * trailing newline.
     */
    @Override public final String getDescription(final TabBarActivity activityContext) {
        final StringBuilder sb = new StringBuilder();

        final String trainNumber = this.trainNumber;
        if (trainNumber != null && trainNumber.length() > 0) {
            sb.append(trainNumber).append("\n");
        }

        final String wagonNumber = this.wagonNumber;
        if (wagonNumber != null && wagonNumber.length() > 0) {
            // activityContext is used only here and for the seat label below, so a null context
            // works only when both wagon and seat are empty. A wagon line reads as the localised
            // label, a space, then the number, such as "12".
            sb.append(activityContext.getStrings().getString(R.string.itinerary_rail_waggon))
                    .append(" ")
                    .append(wagonNumber)
                    .append("\n");
        }

        final String seatNumber = this.seatNumber;
        if (seatNumber != null && seatNumber.length() > 0) {
            sb.append(activityContext.getStrings().getString(R.string.itinerary_rail_seat))
                    .append(" ")
                    .append(seatNumber)
                    .append("\n");
        }

        final String origin = this.origin;
        if (origin != null && origin.length() > 0) {
            sb.append(origin).append("\n");
        }

        final String departureCity = this.departureCity;
        if (departureCity != null && departureCity.length() > 0) {
            sb.append(departureCity).append("\n");
        }

        if (startDate != null) {
            // Uses "dd. MM. yyyy HH:mm", with a space after each dot, unlike the pattern in the
            // other itinerary descriptions.
            sb.append(AppUtils.formatDate(startDate,
                    "dd. MM. yyyy HH:mm")).append("\n");
        }

        final String destination = this.destination;
        if (destination != null && destination.length() > 0) {
            sb.append(destination).append("\n");
        }

        final String arrivalCity = this.arrivalCity;
        if (arrivalCity != null && arrivalCity.length() > 0) {
            sb.append(arrivalCity).append("\n");
        }

        if (endDate != null) {
            sb.append(AppUtils.formatDate(endDate,
                    "dd. MM. yyyy HH:mm"));
        }

        return sb.toString();
    }

    /**
     * After super.clone, segments is replaced with a new list holding a clone of each segment in
     * the same order. Adding or removing segments on one copy then leaves the other unchanged. A
     * null list stays null, and a segment whose clone throws CloneNotSupportedException stops the
     * whole clone.
     */
    @Override public final Object clone() throws CloneNotSupportedException {
        final TrainTrip clone = (TrainTrip) super.clone();

        if (clone.segments != null) {
            final ArrayList<OrderFileItinerary> copy = new ArrayList<>(clone.segments.size());
            for (final OrderFileItinerary segment : clone.segments) {
                copy.add((OrderFileItinerary) segment.clone());
            }
            clone.segments = copy;
        }

        return clone;
    }

    /**
     * Stops at the first field that differs. segments is compared with List.equals, so the same
     * segments in a different order make the trips unequal.
     */
    @Override public final boolean equals(final Object object) {
        boolean result = object instanceof TrainTrip;

        if (result) {
            final TrainTrip other = (TrainTrip) object;

            result = matchesFields(object);
            if (result) {
                result = Objects.equals(endDate, other.endDate);
            }

            if (result) {
                result = Objects.equals(origin, other.origin);
            }

            if (result) {
                result = Objects.equals(destination, other.destination);
            }

            if (result) {
                result = Objects.equals(departureCity, other.departureCity);
            }

            if (result) {
                result = Objects.equals(arrivalCity, other.arrivalCity);
            }

            if (result) {
                result = Objects.equals(departureLine, other.departureLine);
            }

            if (result) {
                result = Objects.equals(arrivalLine, other.arrivalLine);
            }

            if (result) {
                result = Objects.equals(seatNumber, other.seatNumber);
            }

            if (result) {
                result = Objects.equals(wagonNumber, other.wagonNumber);
            }

            if (result) {
                result = Objects.equals(trainNumber, other.trainNumber);
            }

            if (result) {
                result = Objects.equals(railClass, other.railClass);
            }

            if (result) {
                result = Objects.equals(duration, other.duration);
            }

            if (result) {
                result = Objects.equals(dbNavigatorUrl, other.dbNavigatorUrl);
            }

            if (result) {
                result = Objects.equals(arrivalDays, other.arrivalDays);
            }

            if (result) {
                result = Objects.equals(direction, other.direction);
            }

            if (result) {
                result = Objects.equals(purchaseOnSite, other.purchaseOnSite);
            }

            if (result) {
                result = Objects.equals(segments, other.segments);
            }
        }

        return result;
    }
}
