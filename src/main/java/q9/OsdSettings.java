package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OsdSettings {
    public int minutes;
    public int rssi;
    public int altitude;
    public int capacity;
    public int profileCount;
    public int timers;
    public int statistics;
    public String videoType;
    public int warnings;
    public int currentProfile;
    public String unit;
    public int elements;
    public String unitType;
    public int flags;
    public int selectProfile;

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getProfileCount() {
        return profileCount;
    }

    public int getTimers() {
        return timers;
    }

    public int getStatistics() {
        return statistics;
    }

    public String getVideoType() {
        return videoType;
    }

    public int getWarnings() {
        return warnings;
    }

    public int getCurrentProfile() {
        return currentProfile;
    }

    public String getUnit() {
        return unit;
    }

    public int getElements() {
        return elements;
    }

    public String getUnitType() {
        return unitType;
    }

    public int getFlags() {
        return flags;
    }

    public void selectProfile(int selectProfile) {
        this.selectProfile = selectProfile;
    }
}
