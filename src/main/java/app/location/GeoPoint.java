package app.location;

import java.io.Serializable;

/**
 * One tracked position, kept in the location history (locationhistory.xml) until it is sent with
 * the time it was taken.
 */
public final class GeoPoint implements Serializable {
    public final double latitude;
    public final double longitude;
    /**
     * When the point was recorded, in milliseconds since 1970.
     */
    public final long timestamp;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = System.currentTimeMillis();
    }
}
