/*
 * Holds a latitude and longitude as doubles. An unassigned point reads 0.0, 0.0, which looks the
 * same as a real point at that position.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class Coordinate {
    public double longitude;
    public double latitude;

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
