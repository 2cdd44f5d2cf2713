package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class GpsData {
    public int lat;
    public int numSat;
    public int longitude;
    public int fix;
    public int lon;
    public int latitude;

    public int getLat() {
        return lat;
    }

    public int getNumSat() {
        return numSat;
    }

    public int getLongitude() {
        return longitude;
    }

    public int getFix() {
        return fix;
    }

    public int getLon() {
        return lon;
    }

    public int getLatitude() {
        return latitude;
    }
}
