/*
 * Builds a hotel stay from the key map. It parses start and end dates, reads the hotel address
 * through Address under the "address" prefix, and copies contact and room details. Non-empty
 * cancellation text is trimmed and run through TextFormatter, and type is set to 3. getDescription
 * shows name, address and start date, and equals adds the hotel fields to the shared comparison.
 */
package app.itinerary;

import android.graphics.BitmapFactory;

import app.util.AppUtils;
import app.util.Base64Codec;
import app.util.TextFormatter;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

/**
 * A hotel reservation.
 *
 */
public final class HotelItinerary extends BaseItinerary {
    public final String name;               // Name
    public final Address address;           // Address
    public final String email;              // Email address
    public final String fax;                // Fax number
    public final String telephone;          // Telephone number
    public final String roomType;           // Room type
    public final String breakfast;          // Breakfast info
    public final String arrival;            // Arrival time
    public final Date endDate;              // Departure date
    public final String cancelInfo;         // Cancel info
    public final String checkIn;            // Check in info
    public final String openingHours;
    public final boolean smartHotel;

    @SuppressWarnings("unchecked")
    public HotelItinerary(HashMap m) {
        super(m);

        // startDate is always assigned, even when "start_date" is missing.
        startDate = AppUtils.parseDate((String) m.get("start_date"));
        // A missing or empty "end_date" makes the departure date the parse of the start text.
        if (m.get("end_date") != null && ((String) m.get("end_date")).length() > 0)
            endDate = AppUtils.parseDate((String) m.get("end_date"));
        else
            endDate = AppUtils.parseDate((String) m.get("start_date"));

        // address is never null, even when no "address.*" keys exist, because Address just holds
        // null parts then.
        address = new Address("address", m);
        fax = (String) m.get("fax");
        name = (String) m.get("name");
        email = (String) m.get("email");
        telephone = (String) m.get("telephone");
        arrival = (String) m.get("arrival");
        breakfast = (String) m.get("breakfast");
        checkIn = (String) m.get("checkin");
        latitude = (String) m.get("latitude");
        longitude = (String) m.get("longitude");
        roomType = (String) m.get("roomtype");
        openingHours = (String) m.get("openinghours");
        // smartHotel is true only for "true" in any case.
        smartHotel = Boolean.parseBoolean((String) m.get("smarthotel"));
        // Only non-empty text is trimmed and formatted; a null or empty value is stored as it
        // came.
        if (!AppUtils.isStringEmpty((String) m.get("cancelinfo")))
            cancelInfo = TextFormatter.format(((String)m.get("cancelinfo")).trim());
        else
            cancelInfo = (String)m.get("cancelinfo");
        super.type = 3;                     // hotel item

        if (m.get("image") != null && ((String) m.get("image")).length() > 0) {
            try {
                BitmapFactory.decodeStream(new ByteArrayInputStream(Base64Codec.decode((String) m.get("image"))));
            } catch (IOException e) { /* do nothing */ }
        }
    }

    @Override
    public final String getTitle() { return name; }

    @Override
    public final String getDescription(TabBarActivity a) {
        StringBuilder desc = new StringBuilder();

        if (name != null && name.length() > 0) {
            desc.append(name).append("\n");
        }
        // Skips the address when all of street, zip code and city are null, because format then
        // returns "".
        if (address != null && address.format().length() > 0) {
            desc.append(address.format()).append("\n");
        }
        // Only the arrival date is shown, as the last line without a trailing newline; endDate is
        // not included.
        if (startDate != null) {
            desc.append(AppUtils.formatDate(startDate, "dd. MM. yyyy HH:mm"));
        }

        return desc.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof HotelItinerary)) return false;
        HotelItinerary other = (HotelItinerary)o;
        // The address is compared by Address.equals, so two separate Address objects with the same
        // parts match.
        return (super.matchesFields(o) &&
            Objects.equals(endDate, other.endDate) &&
            Objects.equals(name, other.name) &&
            Objects.equals(address, other.address) &&
            Objects.equals(fax, other.fax) &&
            Objects.equals(email, other.email) &&
            Objects.equals(telephone, other.telephone) &&
            Objects.equals(arrival, other.arrival) &&
            Objects.equals(breakfast, other.breakfast) &&
            Objects.equals(checkIn, other.checkIn) &&
            Objects.equals(roomType, other.roomType) &&
            Objects.equals(openingHours, other.openingHours) &&
            Objects.equals(smartHotel, other.smartHotel) &&
            Objects.equals(cancelInfo, other.cancelInfo));
    }
}
