/*
 * Holds the state shared by every itinerary item and fills it from a flat key/value map. The
 * constructor reads the common keys; each subclass constructor then sets startDate, coordinates
 * and its own type code. Subclass equals methods call matchesFields for the shared part and add
 * their own fields. Items are Serializable and Cloneable, and clone relies on Object.clone.
 */
package app.itinerary;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

/**
 * Base class of all itinerary items, filled from a key/value map.
 *
 */
public abstract class BaseItinerary implements Serializable, Cloneable {
    public String reservationNumber;         // Reservation number
    public String orderNumber;               // Order number
    public String groupId;                   // Group ID
    public String itineraryId;               // Itinerary ID
    public final String orderName;           // Order name
    public final ArrayList itineraryFiles;   // Itinerary files
    public final boolean archivable;         // Is the itinerary archivable?
    public final boolean rebookable;         // is it rebookable
    public Date startDate;                   // Start date of reservation
    public final String price;               // price as text

    /**
     * The value 7 survives only when a subclass leaves it alone; the subclasses here set 0, 1, 3,
     * 4 or 6.
     */
    public int type = 7;                     // Itinerary type
    public String latitude;                  // itinerary latitude (if present)
    public String longitude;                 // itinerary longitude (if present)

    public BaseItinerary(HashMap m) {
        reservationNumber = (String) m.get("reservation_number");
        orderNumber = (String) m.get("ordernumber");
        groupId = (String) m.get("groupid");
        itineraryId = (String) m.get("itineraryid");
        orderName = (String) m.get("ordername");
        itineraryFiles = new ArrayList();
        // parseBoolean is true only for "true" in any case, so a missing key (null) or any other
        // text gives false.
        archivable = Boolean.parseBoolean((String) m.get("archivable"));
        rebookable = Boolean.parseBoolean((String) m.get("rebookable"));
        price = (String) m.get("price");

        // Reads the base key, then numbered keys ".1" to ".19", stopping at the first gap, so the
        // list holds at most 20 IDs. With keys base, ".1" and ".3", only two IDs are kept. Without
        // the base key the list stays empty.
        if (m.get("itineraryfiles.itineraryfile.itineraryid") != null) {
            itineraryFiles.add((String) m.get("itineraryfiles.itineraryfile.itineraryid"));
            for (int i = 1; i < 20; ++i)
                if (m.get("itineraryfiles.itineraryfile.itineraryid." + i) != null)
                    itineraryFiles.add(
                        (String) m.get(
                            "itineraryfiles.itineraryfile.itineraryid." + i));
                else
                    break;
        }
    }

    /**
     * Compares every shared field, including type and startDate; primitive flags are boxed for
     * Objects.equals. It checks only that the other object is a BaseItinerary, so subclass equals
     * methods check their own class first.
     */
    public final boolean matchesFields(Object o) {
        if (!(o instanceof BaseItinerary)) return false;
        BaseItinerary other = (BaseItinerary) o;

        return (Objects.equals(orderName, other.orderName) &&
            Objects.equals(itineraryFiles, other.itineraryFiles) &&
            Objects.equals(archivable, other.archivable) &&
            Objects.equals(rebookable, other.rebookable) &&
            Objects.equals(reservationNumber, other.reservationNumber) &&
            Objects.equals(orderNumber, other.orderNumber) &&
            Objects.equals(groupId, other.groupId) &&
            Objects.equals(itineraryId, other.itineraryId) &&
            Objects.equals(startDate, other.startDate) &&
            Objects.equals(type, other.type) &&
            Objects.equals(latitude, other.latitude) &&
            Objects.equals(longitude, other.longitude) &&
            Objects.equals(price, other.price));
    }

    /**
     * Fallback text for subclasses that don't override it; the context is not used.
     */
    public String getDescription(TabBarActivity context) {
        return "Keine Beschreibung verf\u00fcgbar.";
    }

    abstract public String getTitle();

    /**
     * Object.clone copies fields shallowly, so a clone shares the itineraryFiles list and the Date
     * instance with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
