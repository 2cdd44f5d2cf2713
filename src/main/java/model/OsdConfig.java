/*
 * Collects the whole on-screen display setup in one mutable object: scalar int settings, alarm
 * thresholds, and three lists of statistics, warnings and elements. The five alarm fields for fly
 * time, distance, rssi, altitude and negative altitude each have both a getter and a setter. Every
 * other field has only a getter and is filled by assigning the public field. Nothing validates
 * ranges, so selectedProfile, for example, is never compared with profileCount.
 */
package model;

import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OsdConfig {
    public int flyTimeAlarm;
    public int distanceAlarm;
    public int rssiAlarm;
    public int altitudeAlarm;
    public int negativeAltitudeAlarm;
    public int profileCount;
    public int timers;
    /**
     * Starts null. getStatistics returns this same list reference, so any change a caller makes to
     * the returned list is a change to this config.
     */
    public List<OsdStatistic> statistics;
    public int capacity;
    public int videoType;
    public int capacityAlarm;
    /**
     * Null until assigned. Like statistics, it is handed out by reference through getWarnings, not
     * as a copy.
     */
    public List<OsdWarning> warnings;
    public int cameraFrameWidth;
    /**
     * Null until assigned and shared by reference through getElements, so a caller iterating it
     * must handle the null case itself.
     */
    public List<OsdElement> elements;
    public int unitType;
    public int minutes;
    public int videoSystem;
    public int altitude;
    public int boardType;
    public int minutesAlarm;
    public int flags;
    /**
     * Stored without any bound against profileCount, so a reader using it as an index must check
     * it first.
     */
    public int selectedProfile;
    public int overlayRadioMode;
    public int cameraFrameHeight;
    public int rssi;
    public int units;

    public int getFlyTimeAlarm() {
        return flyTimeAlarm;
    }

    /**
     * Stores the value exactly as given, including negatives. The other four alarm setters behave
     * the same way.
     */
    public void setFlyTimeAlarm(int flyTimeAlarm) {
        this.flyTimeAlarm = flyTimeAlarm;
    }

    public int getDistanceAlarm() {
        return distanceAlarm;
    }

    public void setDistanceAlarm(int distanceAlarm) {
        this.distanceAlarm = distanceAlarm;
    }

    public int getRssiAlarm() {
        return rssiAlarm;
    }

    public void setRssiAlarm(int rssiAlarm) {
        this.rssiAlarm = rssiAlarm;
    }

    public int getAltitudeAlarm() {
        return altitudeAlarm;
    }

    public void setAltitudeAlarm(int altitudeAlarm) {
        this.altitudeAlarm = altitudeAlarm;
    }

    public int getNegativeAltitudeAlarm() {
        return negativeAltitudeAlarm;
    }

    public void setNegativeAltitudeAlarm(int negativeAltitudeAlarm) {
        this.negativeAltitudeAlarm = negativeAltitudeAlarm;
    }

    public int getProfileCount() {
        return profileCount;
    }

    public int getTimers() {
        return timers;
    }

    public List<OsdStatistic> getStatistics() {
        return statistics;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getCapacityAlarm() {
        return capacityAlarm;
    }

    public List<OsdWarning> getWarnings() {
        return warnings;
    }

    public int getCameraFrameWidth() {
        return cameraFrameWidth;
    }

    public List<OsdElement> getElements() {
        return elements;
    }

    public int getUnitType() {
        return unitType;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getVideoSystem() {
        return videoSystem;
    }

    public int getAltitude() {
        return altitude;
    }

    public int getBoardType() {
        return boardType;
    }

    public int getMinutesAlarm() {
        return minutesAlarm;
    }

    public int getFlags() {
        return flags;
    }

    public int getSelectedProfile() {
        return selectedProfile;
    }

    public int getOverlayRadioMode() {
        return overlayRadioMode;
    }

    public int getCameraFrameHeight() {
        return cameraFrameHeight;
    }

    public int getRssi() {
        return rssi;
    }

    public int getUnits() {
        return units;
    }
}
