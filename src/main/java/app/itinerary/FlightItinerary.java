/*
 * Builds a flight item from the key map. It parses start and end dates, copies route, airline and
 * booking texts, and derives the flight type. It also decodes an optional Base64 airline logo and
 * sets type 0. getDescription lists the airline and flight number, the departure side, then the
 * arrival side. equals adds every flight field to the shared comparison.
 */
package app.itinerary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util.AppUtils;
import app.util.Base64Codec;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

/**
 * A flight itinerary item.
 *
 */
public final class FlightItinerary extends BaseItinerary {
    public final String origin;
    public final String destination;
    public final String originAirport;
    public final String destinationAirport;
    public final String originCode;
    public final String destinationCode;
    public final String departurePlace;
    public final String arrivalPlace;

    public final String flightClass;
    public final String seat;
    public final String checkIn;
    public final String flightNumber;
    public final String duration;
    public final String fareInfo;
    public final String checkInLink;
    public final String airlineName;
    public final String warning;
    public final String gate;
    public final String ticketNumber;
    public final String operatingAirline;
    public final String remark;
    public final String arrivalDays;
    public final int flightType;

    public Bitmap airlineLogo;

    public Date endDate;

    @SuppressWarnings("unchecked")
    public FlightItinerary(HashMap m) {
        super(m);

        // Without a "start_date" key, startDate stays null as the base constructor leaves it.
        if (m.get("start_date") != null) {
            startDate = AppUtils.parseDate((String) m.get("start_date"));
        }
        // The end date comes from a non-empty "end_date" and otherwise falls back to "start_date".
        // With end_date "" and a start date present, endDate is parsed from the start text; with
        // neither, it stays null.
        if (m.get("end_date") != null && ((String) m.get("end_date")).length() > 0)
            endDate = AppUtils.parseDate((String) m.get("end_date"));
        else if (m.get("start_date") != null) {
            endDate = AppUtils.parseDate((String) m.get("start_date"));
        }

        origin = (String) m.get("origin");
        destination = (String) m.get("destination");
        originAirport = (String) m.get("originairport");
        destinationAirport = (String) m.get("destinationairport");
        originCode = (String) m.get("origincode");
        destinationCode = (String) m.get("destinationcode");
        departurePlace = (String) m.get("departure_place");
        arrivalPlace = (String) m.get("arrival_place");

        seat = (String) m.get("seat");
        flightNumber = (String) m.get("flightnumber");
        flightClass = (String) m.get("flightclass");
        duration = (String) m.get("duration");
        latitude = (String) m.get("latitude");
        longitude = (String) m.get("longitude");
        checkIn = (String) m.get("checkin");
        fareInfo = (String) m.get("fareinfo");
        checkInLink = (String) m.get("checkinlink");
        airlineName = (String) m.get("airlinename");
        warning = (String) m.get("warning");
        gate = (String) m.get("gate");
        operatingAirline = (String) m.get("operatingairline");
        remark = (String) m.get("remark");
        arrivalDays = (String) m.get("arrival_days");
        // ticketNumber is never null; a missing key becomes "".
        ticketNumber = m.get("ticketnumber") == null ? "" : (String) m.get("ticketnumber");
        super.type = 0;                                  // flight item
        // 1 for a return flight, else 0
        if (m.get("flighttype") != null)
            this.flightType =
                ((String) m.get("flighttype")).equalsIgnoreCase("back") ? 1 : 0;
        else
            this.flightType = 0;

        // The logo is set only for a non-empty value; an IOException while decoding leaves it
        // null.
        if (m.get("airlinelogo") != null && ((String) m.get("airlinelogo")).length() > 0) {
            try {
                airlineLogo = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64Codec.decode((String) m.get("airlinelogo"))));
            } catch (IOException e) {
                airlineLogo = null;
            }
        }
    }

    @Override
    public final String getTitle() {
        // The origin airport text serves as the title and may be null.
        return originAirport;
    }

    @Override
    public final String getDescription(TabBarActivity a) {
        StringBuilder desc = new StringBuilder();

        // The airline line appears only when both the airline name and the flight number are
        // non-empty.
        if (airlineName != null && airlineName.length() > 0 &&
            flightNumber != null && flightNumber.length() > 0) {
            desc.append(airlineName).append(" ").append(flightNumber).append("\n");
        }
        if (origin != null && origin.length() > 0) {
            desc.append(origin).append("\n");
        }
        if (originAirport != null && originAirport.length() > 0) {
            desc.append(originAirport).append("\n");
        }
        // Departure lines (city, airport, date) come before the arrival lines; the date format
        // uses dot-space separators.
        if (startDate != null) {
            desc.append(AppUtils.formatDate(startDate, "dd. MM. yyyy HH:mm")).append("\n");
        }
        if (destination != null && destination.length() > 0) {
            desc.append(destination).append("\n");
        }
        if (destinationAirport != null && destinationAirport.length() > 0) {
            desc.append(destinationAirport).append("\n");
        }
        // The end date is the last line and gets no trailing newline.
        if (endDate != null) {
            desc.append(AppUtils.formatDate(endDate, "dd. MM. yyyy HH:mm"));
        }

        return desc.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof FlightItinerary)) return false;
        FlightItinerary other = (FlightItinerary) o;
        // endDate and the derived flightType are compared along with every text field.
        return (super.matchesFields(o) &&
            Objects.equals(origin, other.origin) &&
            Objects.equals(destination, other.destination) &&
            Objects.equals(originAirport, other.originAirport) &&
            Objects.equals(destinationAirport, other.destinationAirport) &&
            Objects.equals(originCode, other.originCode) &&
            Objects.equals(destinationCode, other.destinationCode) &&
            Objects.equals(departurePlace, other.departurePlace) &&
            Objects.equals(arrivalPlace, other.arrivalPlace) &&
            Objects.equals(remark, other.remark) &&
            Objects.equals(checkIn, other.checkIn) &&
            Objects.equals(duration, other.duration) &&
            Objects.equals(fareInfo, other.fareInfo) &&
            Objects.equals(seat, other.seat) &&
            Objects.equals(checkInLink, other.checkInLink) &&
            Objects.equals(airlineName, other.airlineName) &&
            Objects.equals(flightClass, other.flightClass) &&
            Objects.equals(flightNumber, other.flightNumber) &&
            Objects.equals(warning, other.warning) &&
            Objects.equals(gate, other.gate) &&
            Objects.equals(ticketNumber, other.ticketNumber) &&
            Objects.equals(operatingAirline, other.operatingAirline) &&
            Objects.equals(arrivalDays, other.arrivalDays) &&
            Objects.equals(endDate, other.endDate) &&
            Objects.equals(flightType, other.flightType));
    }
}
