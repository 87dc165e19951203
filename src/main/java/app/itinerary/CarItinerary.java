/*
 * Builds a car rental item from the key map. The base constructor reads the shared keys, and then
 * this constructor reads the station details (through Station with an empty prefix), car details,
 * coordinates and an optional Base64 logo, and sets type 1. resolveName picks a display name for a
 * station, and getDescription uses it at the top of a multi-line description. equals adds the car
 * fields to the shared comparison.
 */
package app.itinerary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util.AppUtils;
import app.util.Base64Codec;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

/**
 * A car itinerary item.
 *
 */
public final class CarItinerary extends BaseItinerary {
    public final String carCode;                         // Car type code
    public final String carExample;                      // Name of a vehicle type

    public final String stationType;                     // Station type, e.g. "pickup"
    public final String origin;                          // Origin
    public final boolean groundTransportation;           // Ground transportation?

    public final Station itineraryInfo;                  // Station information
    public final String remark;                          // Misc. remark

    public final boolean pickup;

    public Bitmap logo;

    @SuppressWarnings("unchecked")
    public CarItinerary(HashMap m) {
        super(m);

        startDate = AppUtils.parseDate((String) m.get("start_date"));
        itineraryInfo = new Station("", m);
        carCode = (String) m.get("car_code");
        carExample = (String) m.get("car_example");
        latitude = (String) m.get("latitude");
        longitude = (String) m.get("longitude");
        stationType = (String) m.get("stationtype");
        origin = (String) m.get("origin");
        groundTransportation =
            Boolean.parseBoolean((String) m.get("isgroundtransportation"));
        remark = (String) m.get("remark");
        super.type = 1;                                  // car item
        // True only when stationType equals "pickup" in any case; a null station type gives false.
        pickup = (stationType != null) && stationType.equalsIgnoreCase("pickup");

        if (m.get("image") != null && ((String) m.get("image")).length() > 0) {
            try {
                BitmapFactory.decodeStream(new ByteArrayInputStream(Base64Codec.decode((String) m.get("image"))));
            } catch (IOException e) { /* do nothing */ }
        }

        // The logo is set only for a non-empty value; an IOException while decoding leaves it
        // null.
        if (m.get("logo") != null && ((String) m.get("logo")).length() > 0) {
            try {
                logo = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64Codec.decode((String) m.get("logo"))));
            } catch (IOException e) {
                logo = null;
            }
        }
    }

    /**
     * Build a representation for a location: its trimmed name, the given text, or the city.
     *
     * @param car_example Text used when the location has no name, or when the name already
     *                    holds the street, city and zip code of the location's address.
     * @param location    The location to name.
     * @return Representation of the location.
     */
    public static String resolveName(String car_example, Station location) {
        // Trims the name; a null name stays null.
        String name = location.name != null ? location.name.trim() : null;

        // When the name is empty and the fallback text is not, the fallback is returned at once.
        // For example, name "  " and car_example "Sedan" give "Sedan". Inside this branch the name
        // is non-empty or both texts are empty, so the contains checks below only run on a
        // non-null name.
        if (!AppUtils.isStringEmpty(name) || AppUtils.isStringEmpty(car_example)) {
            Address address = location.address;
            if (address != null && address.city != null) {
                // When the untrimmed name already contains the street, city and zip code, the
                // fallback text replaces it. Name "Main 1, 53111 Bonn" with street "Main 1", zip
                // "53111" and city "Bonn" yields car_example.
                if (!AppUtils.isStringEmpty(car_example) &&
                    address.street != null && address.zipCode != null) {
                    if (location.name.contains(address.street) && location.name.contains(address.city)
                        && location.name.contains(address.zipCode)) {
                        return car_example;
                    }
                }

                // Reached with an empty name only when the fallback is also empty; the city is
                // used then. For example, name null, car_example null and city "Berlin" give
                // "Berlin".
                if (AppUtils.isStringEmpty(name)) {
                    return address.city;
                }
            }
            return name;
        }
        return car_example;
    }

    @Override
    public final String getTitle() { return itineraryInfo.name; }

    @Override
    public final String getDescription(TabBarActivity base) {
        StringBuilder desc = new StringBuilder();

        if (itineraryInfo != null) {
            // The origin field is passed as the fallback text, not carExample.
            String name = resolveName(origin, itineraryInfo);
            if (!AppUtils.isStringEmpty(name)) {
                desc.append(name).append("\n");
            }

            final String phone = itineraryInfo.telephone;
            if (!AppUtils.isStringEmpty(phone)) {
                desc.append(phone).append("\n");
            }

            // The address line is added only when format yields text, so an address with no
            // street, zip or city adds nothing.
            if (itineraryInfo.address != null &&
                itineraryInfo.address.format().length() > 0) {
                desc.append(itineraryInfo.address.format()).append("\n");
            }
            // The time is the last line and gets no trailing newline.
            if (itineraryInfo.time != null) {
                desc.append(AppUtils.formatDate(itineraryInfo.time, "dd.MM.yyyy HH:mm"));
            }
        }

        return desc.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof CarItinerary)) return false;
        CarItinerary other = (CarItinerary) o;
        // Station equality comes from Station.equals; carCode, origin and the derived pickup flag
        // are all compared.
        return (super.matchesFields(o) &&
            Objects.equals(itineraryInfo, other.itineraryInfo) &&
            Objects.equals(carCode, other.carCode) &&
            Objects.equals(carExample, other.carExample) &&
            Objects.equals(stationType, other.stationType) &&
            Objects.equals(groundTransportation, other.groundTransportation) &&
            Objects.equals(pickup, other.pickup) &&
            Objects.equals(remark, other.remark) &&
            Objects.equals(origin, other.origin));
    }
}
