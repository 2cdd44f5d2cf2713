/*
 * Holds one mission waypoint: number, action, position and altitude, plus speed, two further
 * parameters and a flag. The only constructor takes all nine values and stores them unchanged.
 * Getters and setters exist only for number, action, speed, latitude, altitude and longitude.
 * param2, param3 and flag have neither, so they are read and written through the public fields.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MissionPoint {
    public int number;
    public int action;
    public int speed;
    public double latitude;
    public int altitude;
    public double longitude;
    public int param2;
    public int param3;
    public int flag;

    /** A point as the mission page adds it: latitude and longitude in degrees, speed as param 1. */
    public MissionPoint(int number, double latitude, double longitude, int altitude, int action, int speed,
                        int param2, int param3, int flag) {
        // The arguments come in a different order from the field declarations (altitude before
        // action, speed after both), so match them by name, not by where the field sits in the
        // class.
        this.number = number;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.action = action;
        this.speed = speed;
        this.param2 = param2;
        this.param3 = param3;
        this.flag = flag;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
