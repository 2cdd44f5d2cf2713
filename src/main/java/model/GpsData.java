package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class GpsData {
    public int lat;
    public int satCount;
    public int fixType;
    public int numSat;
    public int altitude;
    public int longitude;
    public int fix;
    public int satellites;
    public int speed;
    public int lon;
    public int latitude;

    public int getLat() {
        return lat;
    }

    public int getSatCount() {
        return satCount;
    }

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

    public int getFix() {
        return fix;
    }

    public int getSatellites() {
        return satellites;
    }

    public int getSpeed() {
        return speed;
    }

    public int getLon() {
        return lon;
    }

    public int getLatitude() {
        return latitude;
    }
}
