/*
 * Represents an order file attached to an itinerary. It is built either from the key map (file
 * name, file type, start date, passengers) or by reading a serialized copy from the "/orderfiles"
 * storage folder and copying its fields. getFileData2 loads the file bytes lazily from storagePath
 * and caches them in fileData. Both storage paths close their stream in a finally block and log
 * close failures through AppLog.
 */
package app.itinerary;

import android.app.Activity;
import android.content.Context;

import app.base.AppLog;
import app.base.BaseActivity;
import app.io.IoUtils;
import app.util.AppUtils;
import app.util.InternalFileStorage;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * An order file itinerary item.
 *
 */
public final class OrderFileItinerary extends BaseItinerary {
    public String filename;               // filename
    public String ownerName;              // content type of the file (MIME), e.g. "image/jpeg"
    public byte[] fileData;               // file contents, loaded lazily from storage
    /**
     * Read from the map key "type"; separate from the int type code in the base class.
     */
    public String type2;                  // file type
    public boolean attached;
    public List passengers;               // list of passengers if given else empty
    public String storagePath;            // internal storage path

    @SuppressWarnings("unchecked")
    public OrderFileItinerary(HashMap m) {
        super(m);

        // With no "start_date" key the start date is explicitly null.
        if (m.get("start_date") != null)
            this.startDate = AppUtils.parseDate((String)m.get("start_date"));
        else
            this.startDate = null;
        this.storagePath = null;
        this.filename = (String) m.get("filename");
        this.type2 = (String) m.get("type");
        super.type = 4;                   // order file item

        // Same numbered-key scheme as the itinerary file IDs: the base key, then ".1" to ".19"
        // until the first gap, so at most 20 names.
        passengers = new ArrayList();
        if (m.get("passengers.string") != null) {
            passengers.add((String) m.get("passengers.string"));
            for (int i = 1; i < 20; ++i) {
                if (m.get("passengers.string." + i) != null) {
                    passengers.add((String) m.get("passengers.string." + i));
                } else {
                    break;
                }
            }
        }
    }

    /**
     * The base constructor gets an empty map, so shared strings start null, the flags false, and
     * type 7. The final base fields (orderName, price, archivable, rebookable, itineraryFiles)
     * keep those empty values, because they cannot be copied here.
     */
    public OrderFileItinerary(Activity activity, String fileName) {
        super(new HashMap());
        InternalFileStorage storage = new InternalFileStorage(activity);
        if (fileName != null) {
            FileInputStream file = storage.openFileInFolder(fileName, "/orderfiles");
            try {
                // Deserializes only when the activity is a BaseActivity. Otherwise, or when
                // deserialize yields null, the item stays empty, with type 7 and passengers null.
                if (activity instanceof BaseActivity) {
                    OrderFileItinerary f =
                        (OrderFileItinerary) IoUtils.getInstance(activity).deserialize(file);
                    if (f != null) {
                        this.filename = f.filename;
                        this.attached = f.attached;
                        this.reservationNumber = f.reservationNumber;
                        this.ownerName = f.ownerName;
                        this.storagePath = f.storagePath;
                        this.orderNumber = f.orderNumber;
                        this.itineraryId = f.itineraryId;
                        // Resets the type code to 4 after the empty-map base constructor set 7;
                        // startDate is not copied and stays null.
                        this.type = 4;
                        this.groupId = f.groupId;
                        this.fileData = f.fileData;
                        this.type2 = f.type2;
                        this.latitude = f.latitude;
                        this.longitude = f.longitude;
                        this.passengers = f.passengers;
                    }
                }
            } finally {
                // The stream may be null, so it is closed only when opened; a close failure is
                // logged and not rethrown.
                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException e) {
                        AppLog.logError(OrderFileItinerary.class.getName(), "OrderfileItinerary(String, Context)", "Unable to close input stream", e);
                    }
                }
            }
        }
    }

    /**
     * Loads the bytes only when none are cached and a storage path is set. It deserializes the
     * whole stored item, keeps only its fileData and caches it, so later calls skip storage. It
     * returns null when the context is not a BaseActivity or nothing could be read.
     */
    public final byte[] getFileData2(Context context) {
        if (this.fileData == null && this.storagePath != null) {
            FileInputStream _is = new InternalFileStorage(context).openFileInFolder(this.storagePath, "/orderfiles");
            try {
                if (context instanceof BaseActivity) {
                    OrderFileItinerary f =
                        (OrderFileItinerary) IoUtils.getInstance(context).deserialize(_is);
                    if (f != null) {
                        this.fileData = f.fileData;
                    }
                }
            } finally {
                if (_is != null) {
                    try {
                        _is.close();
                    } catch (IOException e) {
                        AppLog.logError(OrderFileItinerary.class.getName(), "getFileData(Context)", "Unable to close input stream", e);
                    }
                }
            }
        }
        return this.fileData;
    }

    /**
     * Order files have an empty title.
     */
    @Override
    public final String getTitle() { return ""; }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof OrderFileItinerary)) return false;
        OrderFileItinerary other = (OrderFileItinerary) o;
        // fileData and passengers are not part of the comparison.
        return (this.matchesFields(o) &&
            Objects.equals(this.filename, other.filename) &&
            Objects.equals(this.attached, other.attached) &&
            Objects.equals(this.ownerName, other.ownerName) &&
            Objects.equals(this.storagePath, other.storagePath) &&
            Objects.equals(0, 0) &&
            Objects.equals(this.type2, other.type2));
    }
}
