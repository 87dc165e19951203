/*
 * Builds a car pickup itinerary entry from a string-keyed map and renders it as multi-line text.
 * The constructor reads flat keys and hands the pickup and destination stations to Station, using
 * an empty prefix and a "destination" prefix. It also decodes an optional Base64 logo into a
 * Bitmap. getDescription writes one block per station, passing each name through cleanStationName,
 * which chooses between the given name, the station name and the city and then removes a
 * parenthesised part. equals checks the base fields through matchesFields, then every field
 * declared here except logo.
 */
package app.itinerary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.util.AppUtils;
import app.util.Base64Codec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public final class CarPickup extends BaseItinerary {
    public final Station      station;
    public final Station      destinationStation;
    public final String       carCode;
    public final String       carExample;
    public final String       stationType;
    public final String       originName;
    public final String       destinationName;
    public final boolean      groundTransportation;
    /**
     * True only when stationtype equals "pickup" ignoring case; a missing stationtype gives false.
     */
    public final boolean      pickup;

    /**
     * Decoded from the Base64 "logo" entry. It stays null when the entry is absent or empty or
     * when decoding throws IOException, and equals does not compare it.
     */
    public Bitmap               logo;

    public CarPickup(final HashMap map) {
        super(map);

        startDate = AppUtils.parseDate((String) map.get("start_date"));
        // The empty prefix reads keys such as "station.name". The destination prefix below is
        // joined with no separator, so it reads "destinationstation.name".
        station = new Station("", map);
        destinationStation = new Station("destination", map);
        // Each lookup is cast to String, so a missing key gives null and a non-String value throws
        // ClassCastException.
        carCode = (String) map.get("car_code");
        carExample = (String) map.get("car_example");
        latitude = (String) map.get("latitude");
        longitude = (String) map.get("longitude");
        stationType = (String) map.get("stationtype");
        originName = (String) map.get("origin");
        destinationName = (String) map.get("destination");
        // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing or
        // different value gives false.
        groundTransportation = Boolean.parseBoolean((String) map.get("isgroundtransportation"));

        type = 5;

        if (stationType != null && stationType.equalsIgnoreCase("pickup")) {
            pickup = true;
        } else {
            pickup = false;
        }

        if (map.get("image") != null && ((String) map.get("image")).length() > 0) {
            try {
                BitmapFactory.decodeStream(new ByteArrayInputStream(Base64Codec.decode(
                        (String) map.get("image"))));
            } catch (final IOException ignored) {
            }
        }

        // The length check keeps an empty string away from the decoder; a failed decode leaves
        // logo null.
        if (map.get("logo") != null && ((String) map.get("logo")).length() > 0) {
            try {
                logo = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64Codec.decode(
                        (String) map.get("logo"))));
            } catch (final IOException ignored) {
                logo = null;
            }
        }
    }

    /**
     * Chooses the text shown for a station. The given name is used when the station name is empty
     * and the station name when the given name is empty. The address city is used when both are
     * empty, and the station name wins otherwise, apart from the address case handled inside.
     * Emptiness is judged by AppUtils.isStringEmpty. station.address is read without a null check,
     * and the Station constructor always sets it.
     */
    public static String cleanStationName(final String name, final Station station) {
        final String stationName = station.name != null ? station.name.trim() : null;
        String result;

        if (!AppUtils.isStringEmpty(stationName) || AppUtils.isStringEmpty(name)) {
            final Address address = station.address;

            // The given name is kept when the station name merely repeats its address.
            if (!AppUtils.isStringEmpty(name) && station.name != null && station.name.contains(
                            address.street != null ? address.street : "-") && station.name.contains(
                            address.city != null ? address.city : "-") && station.name.contains(
                            address.zipCode != null ? address.zipCode : "-")) {
                result = name;
            } else {
                result = AppUtils.isStringEmpty(stationName) ? station.address.city : stationName;
            }
        } else {
            result = name;
        }

        // Strip a parenthesised part from the name.
        if (result != null && result.contains("(") && result.contains(")") && result.indexOf("(") <
                        result.indexOf(")")) {
            // Only the span from the first "(" to the first ")" is removed, so "Airport (Terminal
            // 1)" becomes "Airport" after the trim. "A) B (C)" is left whole because its first ")"
            // comes before its first "(".
            final StringBuilder mutable = new StringBuilder(result);
            mutable.delete(result.indexOf("("), result.indexOf(")") + 1);
            result = mutable.toString();
            result = result.trim();
        }

        return result;
    }

    @Override
    public final String getTitle() {
        return station.name;
    }

    /**
     * Writes the pickup station, then the destination station, each as cleaned name, telephone,
     * formatted address and time, one per line. Empty parts are skipped.
     */
    @Override public final String getDescription(final TabBarActivity activityContext) {
        final StringBuilder sb = new StringBuilder();
        final Station station = this.station;

        if (station != null) {
            // originName is the given name for the pickup station, and destinationName is used in
            // the same way for the destination below.
            final String stationName = cleanStationName(originName, station);
            if (!AppUtils.isStringEmpty(stationName)) {
                sb.append(stationName).append("\n");
            }

            final String phone = station.telephone;
            if (!AppUtils.isStringEmpty(phone)) {
                sb.append(phone).append("\n");
            }

            final Address address = station.address;
            // An address whose format() is empty adds no line.
            if (address != null && !address.format().isEmpty()) {
                sb.append(address.format()).append("\n");
            }

            final Date time = station.time;
            if (time != null) {
                // Day.month.year with a 24-hour time, the same pattern as the destination time.
                sb.append(AppUtils.formatDate(time, "dd.MM.yyyy HH:mm"))
                        .append("\n");
            }
        }

        final Station station2 = destinationStation;
        if (station2 != null) {
            final String stationName = cleanStationName(destinationName, station2);
            if (!AppUtils.isStringEmpty(stationName)) {
                sb.append(stationName).append("\n");
            }

            final String phone = station2.telephone;
            if (!AppUtils.isStringEmpty(phone)) {
                sb.append(phone).append("\n");
            }

            final Address address = station2.address;
            if (address != null && address.format().length() > 0) {
                sb.append(address.format()).append("\n");
            }

            final Date time = station2.time;
            if (time != null) {
                // This last line gets no newline, so the text ends without one when the
                // destination time is set.
                sb.append(AppUtils.formatDate(time, "dd.MM.yyyy HH:mm"));
            }
        }

        return sb.toString();
    }

    /**
     * Checks the base fields through matchesFields first and stops at the first field that
     * differs. Objects.equals counts two nulls as equal, and the booleans are compared as boxed
     * values.
     */
    @Override public final boolean equals(final Object object) {
        boolean result = object instanceof CarPickup;

        if (result) {
            final CarPickup other = (CarPickup) object;

            result = matchesFields(object);
            if (result) {
                result = Objects.equals(station, other.station);
            }

            if (result) {
                result = Objects.equals(destinationStation, other.destinationStation);
            }

            if (result) {
                result = Objects.equals(carCode, other.carCode);
            }

            if (result) {
                result = Objects.equals(carExample, other.carExample);
            }

            if (result) {
                result = Objects.equals(stationType, other.stationType);
            }

            if (result) {
                result = Objects.equals(originName, other.originName);
            }

            if (result) {
                result = Objects.equals(destinationName, other.destinationName);
            }

            if (result) {
                result = Objects.equals(groundTransportation, other.groundTransportation);
            }

            if (result) {
                result = Objects.equals(pickup, other.pickup);
            }
        }

        return result;
    }
}
