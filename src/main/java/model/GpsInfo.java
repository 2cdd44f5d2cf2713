package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class GpsInfo {
    public int autoConfig;
    public int protocol;
    public int gaType;
    public int longitude;
    public int fix;
    public int satellites;
    public int autoBaud;
    public int latitude;

    public int getAutoConfig() {
        return autoConfig;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getGaType() {
        return gaType;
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

    public int getAutoBaud() {
        return autoBaud;
    }

    public int getLatitude() {
        return latitude;
    }
}
