package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class RawGps {
    public int hdop;
    public int groundCourse;
    public long latitude;
    public int altitude;
    public int fixType;
    public int positionalDop;
    public long longitude;
    public int satellites;
    public int speed;

    public void setHdop(int hdop) {
        this.hdop = hdop;
    }

    public void setGroundCourse(int groundCourse) {
        this.groundCourse = groundCourse;
    }

    public void setLatitude(long latitude) {
        this.latitude = latitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setFixType(int fixType) {
        this.fixType = fixType;
    }

    public void setPositionalDop(int positionalDop) {
        this.positionalDop = positionalDop;
    }

    public void setLongitude(long longitude) {
        this.longitude = longitude;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
