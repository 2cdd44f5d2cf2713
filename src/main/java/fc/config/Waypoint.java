/*
 * Mutable record of one mission waypoint, filled one field at a time through setters. Only number,
 * action, latitude, longitude, altitude and param1 have getters; every other field is read
 * directly from its public field.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class Waypoint {
    public int number;
    /**
     * param1, param2, param3, loiterTime and heading are 16-bit, so they hold values only from
     * -32768 to 32767.
     */
    public short param1;
    public int altitude;
    /**
     * Latitude and longitude are stored exactly as given; this class does no range check or
     * scaling.
     */
    public double latitude;
    public short loiterTime;
    public short param3;
    public int action;
    public int missionIndex;
    public short param2;
    public int flag;
    public short heading;
    public double longitude;

    public void setNumber(int number) {
        this.number = number;
    }

    public void setParam1(short param1) {
        this.param1 = param1;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLoiterTime(short loiterTime) {
        this.loiterTime = loiterTime;
    }

    public void setParam3(short param3) {
        this.param3 = param3;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setMissionIndex(int missionIndex) {
        this.missionIndex = missionIndex;
    }

    public void setParam2(short param2) {
        this.param2 = param2;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setHeading(short heading) {
        this.heading = heading;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * This is the narrowing overload, and it keeps only the low 16 bits: 40000 becomes -25536 and
     * 70000 becomes 4464. A plain int argument selects this overload rather than the short one.
     */
    public void setParam1(int param1) {
        this.param1 = (short) param1;
    }

    public int getNumber() {
        return number;
    }

    public int getAction() {
        return action;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getAltitude() {
        return altitude;
    }

    public short getParam1() {
        return param1;
    }
}
