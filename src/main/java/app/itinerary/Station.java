/*
 * Holds one station's name, contact details, address and time, read from a string-keyed map under
 * a key prefix, and compares stations field by field. The prefix is joined straight onto the
 * "station." keys: "" reads "station.name" and "destination" reads "destinationstation.name". The
 * address is always created, by Address under the same prefixed "station.address" key.
 */
package app.itinerary;

import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import app.util.AppUtils;

public final class Station {
    public final String   name;
    public final String   telephone;
    public final String   fax;
    public final String   openingHours;
    public final Address  address;
    public final String   email;
    public final Date     time;

    public Station(final String prefix, final HashMap map) {
        name = (String) map.get(prefix.concat("station.name"));
        telephone = (String) map.get(prefix.concat("station.telephone"));
        fax = (String) map.get(prefix.concat("station.fax"));
        openingHours = (String) map.get(prefix.concat("station.opening_hours"));
        address = new Address(prefix.concat("station.address"), map);
        email = (String) map.get(prefix.concat("station.email"));
        // time is null when the key is missing; otherwise AppUtils.parseDate turns the string into
        // a Date.
        time = map.get(prefix.concat("station.time")) != null ?
                AppUtils.parseDate((String) map.get(prefix.concat("station.time"))) : null;
    }

    /**
     * Stops at the first field that differs; the address is compared last, through Address.equals.
     */
    @Override public final boolean equals(final Object o) {
        boolean result = o instanceof Station;

        if (result) {
            final Station other = (Station) o;
            result = Objects.equals(name, other.name);

            if (result) {
                result = Objects.equals(telephone, other.telephone);
            }

            if (result) {
                result = Objects.equals(fax, other.fax);
            }

            if (result) {
                result = Objects.equals(openingHours, other.openingHours);
            }

            if (result) {
                result = Objects.equals(email, other.email);
            }

            if (result) {
                result = Objects.equals(time, other.time);
            }

            if (result) {
                result = Objects.equals(address, other.address);
            }
        }

        return result;
    }
}
