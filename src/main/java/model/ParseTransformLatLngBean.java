/*
 * Holds one coordinate as two int fields, latitude and longitude, each read back through its
 * getter exactly as written.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ParseTransformLatLngBean {
    public int longitude;
    public int latitude;

    public int getLongitude() {
        return longitude;
    }

    public int getLatitude() {
        return latitude;
    }
}
