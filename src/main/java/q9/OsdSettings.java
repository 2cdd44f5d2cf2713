package q9;

import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OsdSettings {
    public int minutes;
    public int rssi;
    public int altitude;
    public int capacity;
    public int profileCount;
    public List<TimerItem> timers;
    public List<StatisticItem> statistics;
    public int videoType;
    public List<WarningItem> warnings;
    public int currentProfile;
    public int unit;
    public List<ElementItem> elements;
    public int unitType;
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

    public List<TimerItem> getTimers() {
        return timers;
    }

    public List<StatisticItem> getStatistics() {
        return statistics;
    }

    public int getVideoType() {
        return videoType;
    }

    public List<WarningItem> getWarnings() {
        return warnings;
    }

    public int getCurrentProfile() {
        return currentProfile;
    }

    public int getUnit() {
        return unit;
    }

    public List<ElementItem> getElements() {
        return elements;
    }

    public int getUnitType() {
        return unitType;
    }

    public int getFlags() {
        return flags;
    }

    public void selectProfile(int selectProfile) {
        this.selectProfile = selectProfile;
    }
}
