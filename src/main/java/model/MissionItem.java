/*
 * Describes one mission waypoint: its number, a position as double latitude and longitude, an
 * integer altitude, an action code and one parameter. Every field has a getter and a setter, and
 * the setters store values unchanged. No range check is made on latitude or longitude, and
 * altitude is not converted. A new item reads 0 for all six fields until set.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MissionItem {
    public int number;
    public double latitude;
    public double longitude;
    public int altitude;
    public int action;
    public int param1;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getParam1() {
        return param1;
    }

    public void setParam1(int param1) {
        this.param1 = param1;
    }
}
