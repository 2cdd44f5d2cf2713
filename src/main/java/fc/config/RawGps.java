/*
 * Stores one GPS reading and exposes it through several read interfaces at once. The fix type,
 * satellite, latitude and longitude setters also copy their value into the inherited SensorStatus
 * fields, so screens that read the base type see the same data; the other setters only set their
 * own field. Getters for the different interfaces return the same fields under different names.
 */
package fc.config;

/**
 * The INAV GPS reply (106); the setup screens read it as the SensorStatus it extends (fix type =
 * sequence, satellites = flags, latitude = timestamp, longitude = duration).
 */
public class RawGps extends SensorStatus implements e.GpsInfo, q9.GpsData, model.GpsData, model.GpsRawData {
    public int hdop;
    public int groundCourse;
    /**
     * Writing latitude, longitude, fixType or satellites directly skips the copy into
     * SensorStatus, so fill them through the setters to keep both views in step.
     */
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
        super.setTimestamp(latitude);
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setFixType(int fixType) {
        this.fixType = fixType;
        super.setSequence(fixType);
    }

    public void setPositionalDop(int positionalDop) {
        this.positionalDop = positionalDop;
    }

    public void setLongitude(long longitude) {
        this.longitude = longitude;
        super.setDuration(longitude);
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
        super.setFlags(satellites);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * getFix and getFixType, and getNumSat, getSatellites and getSatCount, return the same two
     * fields under the names each interface expects.
     */
    public int getFix() {
        return fixType;
    }

    public int getNumSat() {
        return satellites;
    }

    public long getLatitude() {
        return latitude;
    }

    public long getLongitude() {
        return longitude;
    }

    // what the oldest screens read, as e.GpsInfo

    public int getSatellites() {
        return satellites;
    }

    // what the setup tabs and GPS map pages read, as q9.GpsData, model.GpsData and model.GpsRawData

    public long getLat() {
        return latitude;
    }

    public long getLon() {
        return longitude;
    }

    public int getFixType() {
        return fixType;
    }

    public int getSatCount() {
        return satellites;
    }

    public int getAltitude() {
        return altitude;
    }

    public int getSpeed() {
        return speed;
    }
}
