/*
 * Builds a train trip from the key map. It parses start and end dates, normalizes the city names,
 * copies seat, wagon, train and class details, and derives the return-trip flag. It also defaults
 * the navigator URL to "" and sets type 6. getDescription builds the text with localized seat and
 * wagon labels taken from the activity, and equals adds the train fields to the shared comparison.
 */
package app.itinerary;

import android.graphics.BitmapFactory;

import app.util.AppUtils;
import app.util.Base64Codec;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

/**
 * A train itinerary item.
 *
 */
public final class TrainItinerary extends BaseItinerary {
    public final String origin;
    public final String destination;
    public final String departureCity;
    public final String arrivalCity;

    public final String departureLine;
    public final String arrivalLine;
    public final String seatNumber;
    public final String wagonNumber;
    public final String trainNumber; // still a string
    public final String railClass;
    public final int railType;
    public final String duration;
    public final String navigatorUrl;
    public final Date endDate;

    @SuppressWarnings("unchecked")
    public TrainItinerary(HashMap m) {
        super(m);

        // startDate is always assigned, even when "start_date" is missing.
        startDate = AppUtils.parseDate((String) m.get("start_date"));
        // A missing or empty "end_date" makes the end date the parse of the start text.
        if (m.get("end_date") != null && ((String) m.get("end_date")).length() > 0)
            endDate = AppUtils.parseDate((String) m.get("end_date"));
        else
            endDate = AppUtils.parseDate((String) m.get("start_date"));

        origin = (String) m.get("origin");
        destination = (String) m.get("destination");
        // Non-empty city names are trimmed and their runs of spaces are collapsed, so "  Bad   Ems
        // " becomes "Bad Ems"; null or empty values are stored as they came.
        departureCity = !AppUtils.isStringEmpty((String) m.get("departure_city")) ? ((String)m.get("departure_city")).trim().replaceAll(" +", " ") : (String) m.get("departure_city");
        arrivalCity = !AppUtils.isStringEmpty((String) m.get("arrival_city")) ? ((String)m.get("arrival_city")).trim().replaceAll(" +", " ") : (String) m.get("arrival_city");
        departureLine = (String) m.get("departure_line");
        arrivalLine = (String) m.get("arrival_line");
        seatNumber = (String) m.get("seatnumber");
        wagonNumber = (String) m.get("wagonnumber");
        trainNumber = (String) m.get("train_number");
        railClass = (String) m.get("railclass");
        duration = (String) m.get("duration");
        latitude = (String) m.get("latitude");
        longitude = (String) m.get("longitude");
        super.type = 6;                  // train item

        // navigatorUrl is never null; a missing key becomes "".
        if (m.get("db_navigator_url") != null)
            navigatorUrl = (String) m.get("db_navigator_url");
        else
            navigatorUrl = "";

        // 1 for a return trip, else 0
        if (m.get("railtype") != null)
            this.railType =
                ((String) m.get("railtype")).equalsIgnoreCase("back") ? 1 : 0;
        else
            this.railType = 0;
        
        if(m.get("logo") != null && ((String)m.get("logo")).length() > 0) {
            try {
                BitmapFactory.decodeStream(new ByteArrayInputStream(Base64Codec.decode((String) m.get("logo"))));
            } catch (IOException e) { /* do nothing */ }
        }
    }

    @Override
    public final String getTitle() { return departureCity; }

    @Override
    public final String getDescription(TabBarActivity a) {
        StringBuilder desc = new StringBuilder();

        if (trainNumber != null && trainNumber.length() > 0) {
            desc.append(trainNumber).append("\n");
        }
        if (wagonNumber != null && wagonNumber.length() > 0) {
            // The wagon and seat labels come from the activity's string resources, so the activity
            // must be non-null whenever either number is set.
            desc.append(a.getStrings().getString(R.string.itinerary_rail_waggon)).append(" ").
                    append(wagonNumber).append("\n");
        }
        if (seatNumber != null && seatNumber.length() > 0) {
            desc.append(a.getStrings().getString(R.string.itinerary_rail_seat)).append(" ").
                     append(seatNumber).append("\n");
        }

        // Departure lines (origin, city, date) come before the arrival lines, matching the flight
        // layout.
        if (origin != null && origin.length() > 0) {
            desc.append(origin).append("\n");
        }
        if (departureCity != null && departureCity.length() > 0) {
            desc.append(departureCity).append("\n");
        }
        if (startDate != null) {
            desc.append(AppUtils.formatDate(startDate, "dd. MM. yyyy HH:mm")).append("\n");
        }
        if (destination != null && destination.length() > 0) {
            desc.append(destination).append("\n");
        }
        if (arrivalCity != null && arrivalCity.length() > 0) {
            desc.append(arrivalCity).append("\n");
        }
        // The end date is the last line and gets no trailing newline.
        if (endDate != null) {
            desc.append(AppUtils.formatDate(endDate, "dd. MM. yyyy HH:mm"));
        }

        return desc.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof TrainItinerary)) return false;
        TrainItinerary other = (TrainItinerary) o;
        // navigatorUrl and the derived railType are compared along with the normalized city names.
        return (super.matchesFields(o) &&
            Objects.equals(endDate, other.endDate) &&
            Objects.equals(origin, other.origin) &&
            Objects.equals(destination, other.destination) &&
            Objects.equals(departureCity, other.departureCity) &&
            Objects.equals(arrivalCity, other.arrivalCity) &&
            Objects.equals(departureLine, other.departureLine) &&
            Objects.equals(arrivalLine, other.arrivalLine) &&
            Objects.equals(seatNumber, other.seatNumber) &&
            Objects.equals(wagonNumber, other.wagonNumber) &&
            Objects.equals(trainNumber, other.trainNumber) &&
            Objects.equals(railClass, other.railClass) &&
            Objects.equals(duration, other.duration) &&
            Objects.equals(navigatorUrl, other.navigatorUrl) &&
            Objects.equals(railType, other.railType));
    }
}
