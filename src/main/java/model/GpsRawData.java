package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class GpsRawData {
    public int fixType;
    public int numSat;
    public int altitude;
    public int longitude;
    public int speed;
    public int latitude;

    public int getFixType() {
        return fixType;
    }

    public int getNumSat() {
        return numSat;
    }

    public int getAltitude() {
        return altitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public int getSpeed() {
        return speed;
    }

    public int getLatitude() {
        return latitude;
    }
}
