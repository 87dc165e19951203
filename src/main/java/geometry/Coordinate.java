package geometry;

/**
 * A position given by latitude and longitude in degrees.
 */
public class Coordinate {
    public double latitude;
    public double longitude;

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
