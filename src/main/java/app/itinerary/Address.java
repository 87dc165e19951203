/*
 * Address keeps four address parts read from a flat key/value map under a shared key prefix. It
 * formats a short one-line form of them, and it compares and hashes by value over all four parts.
 */
package app.itinerary;

import java.util.HashMap;
import java.util.Objects;

/**
 * An address.
 *
 */
public final class Address {
    public final String street;
    public final String country;
    public final String city;
    public final String zipCode;

    /**
     * Reads each part under the prefix plus a fixed suffix. For example, prefix "address" reads
     * "address.street" and "address.zip_code". A missing key leaves that part null.
     */
    public Address(String prefix, HashMap m) {
        street = (String) m.get(prefix + ".street");
        country = (String) m.get(prefix + ".country");
        city = (String) m.get(prefix + ".city");
        zipCode = (String) m.get(prefix + ".zip_code");
    }

    /**
     * Joins street, zip code and city, skipping null parts; country is never shown. Street "Main
     * 1", zip null and city "Bonn" give "Main 1, Bonn". When city is null a trailing ", " remains,
     * and all null gives "".
     */
    public final String format() {
        return (street != null ? street + ", " : "") +
            (zipCode != null ? zipCode + ", " : "") +
            (city != null ? city : "");
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Address)) return false;
        Address other = (Address) o;
        return (Objects.equals(street, other.street) &&
            Objects.equals(country, other.country) &&
            Objects.equals(city, other.city) &&
            Objects.equals(zipCode, other.zipCode));
    }

    /**
     * Uses the same four fields as equals, so equal addresses hash alike.
     */
    @Override
    public final int hashCode() {
        return Objects.hash(street, country, city, zipCode);
    }
}
