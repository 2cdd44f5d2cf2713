/*
 * Receives the OSD config reply through setters. Several also copy into q9.OsdSettings fields
 * (currentProfile, capacity, unit and unitType, rssi, altitude, minutes), and setDisplayItems and
 * setStatistics rewrite each list entry in place so the tabs' fields are filled. Two getter
 * families then read the same local fields: the BTFL page's names and the oldest page's names.
 * setVideoSystem must run before setDisplayItems, because the column count is read from
 * videoSystem at that moment. The BTFL-side setters at the end (setRssiChannel, setTimerMinutes,
 * setProfileIndex, setLinkQualityAlarm) write only the local field, not the q9 copy.
 */
package fc.config;

import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted. Its setters
 * also fill the values of q9.OsdSettings (the Butterflight/EmuFlight OSD tabs' names) and of the items.
 */
public class OsdConfig extends q9.OsdSettings {
    public short extraOptions;
    public int inavNegativeAltitudeAlarm;
    public int selectedProfile;
    /**
     * These are raw lists: warnings must hold NamedToggle, timers OsdTimer, displayItems
     * OsdElement and statistics NamedValue, as the casts and typed getters assume. A wrong element
     * type fails with ClassCastException only where that element is read.
     */
    public List warnings;
    public int inavTimeAlarm;
    public int capacityAlarm;
    public int cameraFrameWidth;
    public int inavCapacityAlarm;
    public int inavFlags;
    public int inavDistanceAlarm;
    public int units;
    public List timers;
    public int videoSystem;
    public int cameraFrameHeight;
    public List displayItems;
    public int rssiAlarm;
    public int overlayRadioMode;
    public int altitudeAlarm;
    public List statistics;
    public int timeAlarm;
    public int inavAltitudeAlarm;
    public int warningFlags;
    public int inavRssiAlarm;

    public void setExtraOptions(short extraOptions) {
        this.extraOptions = extraOptions;
    }

    public void setInavNegativeAltitudeAlarm(int inavNegativeAltitudeAlarm) {
        this.inavNegativeAltitudeAlarm = inavNegativeAltitudeAlarm;
    }

    public void setSelectedProfile(int selectedProfile) {
        this.selectedProfile = selectedProfile;
        this.currentProfile = selectedProfile;
    }

    public void setWarnings(List warnings) {
        this.warnings = warnings;
    }

    public void setInavTimeAlarm(int inavTimeAlarm) {
        this.inavTimeAlarm = inavTimeAlarm;
    }

    public void setCapacityAlarm(int capacityAlarm) {
        this.capacityAlarm = capacityAlarm;
        this.capacity = capacityAlarm;
    }

    public void setCameraFrameWidth(int cameraFrameWidth) {
        this.cameraFrameWidth = cameraFrameWidth;
    }

    public void setInavCapacityAlarm(int inavCapacityAlarm) {
        this.inavCapacityAlarm = inavCapacityAlarm;
    }

    /**
     * Writes only the inherited flags; getCapabilityFlags and getFlags both read it back.
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setInavFlags(int inavFlags) {
        this.inavFlags = inavFlags;
    }

    public void setInavDistanceAlarm(int inavDistanceAlarm) {
        this.inavDistanceAlarm = inavDistanceAlarm;
    }

    public void setUnits(int units) {
        this.units = units;
        this.unit = units;
        this.unitType = units;
    }

    public void setTimers(List timers) {
        this.timers = timers;
    }

    public void setVideoSystem(int videoSystem) {
        this.videoSystem = videoSystem;
    }

    public void setCameraFrameHeight(int cameraFrameHeight) {
        this.cameraFrameHeight = cameraFrameHeight;
    }

    /**
     * The tabs' element values: the name's string resource (x), the column in bits 0-4 and row in
     * bits 5-9 of the position (30 columns, 53 in HD), and whether it is shown in the first profile.
     */
    public void setDisplayItems(List displayItems) {
        this.displayItems = displayItems;
        // videoSystem 3 selects 53 columns; any other value, including an unset 0, uses 30.
        int columns = videoSystem == 3 ? 53 : 30;
        // A null list throws NullPointerException here, after the field has already been assigned.
        for (Object item : displayItems) {
            OsdElement element = (OsdElement) item;
            // A null or empty array, or a first entry that is null or false, leaves the element
            // disabled; only the first profile's flag is used.
            Boolean[] shown = element.getVisibility();
            element.nameRes = element.getX();
            // Position 95 with 30 columns gives row 95/30 = 3 and column 95%30 = 5, so value =
            // 3<<5 | 5 = 101. The column mask needs no extra parentheses because % binds before &
            // and & before |.
            element.value = (element.getPosition() / columns & 0x1F) << 5 | element.getPosition() % columns & 0x1F;
            ((q9.ElementItem) element).enabled = shown != null && shown.length > 0 && Boolean.TRUE.equals(shown[0]);
        }
    }

    public void setRssiAlarm(int rssiAlarm) {
        this.rssiAlarm = rssiAlarm;
        this.rssi = rssiAlarm;
    }

    public void setOverlayRadioMode(int overlayRadioMode) {
        this.overlayRadioMode = overlayRadioMode;
    }

    public void setAltitudeAlarm(int altitudeAlarm) {
        this.altitudeAlarm = altitudeAlarm;
        this.altitude = altitudeAlarm;
    }

    public void setProfileCount(int profileCount) {
        this.profileCount = profileCount;
    }

    /** The tabs send a statistic under its number (id, EmuFlight's value). */
    public void setStatistics(List statistics) {
        this.statistics = statistics;
        // Rewrites every statistic in place, so its id and value both become its index and any
        // earlier value is lost.
        for (Object item : statistics) {
            NamedValue statistic = (NamedValue) item;
            statistic.id = statistic.getIndex();
            statistic.setValue(statistic.getIndex());
        }
    }

    public void setTimeAlarm(int timeAlarm) {
        this.timeAlarm = timeAlarm;
        this.minutes = timeAlarm;
    }

    public void setInavAltitudeAlarm(int inavAltitudeAlarm) {
        this.inavAltitudeAlarm = inavAltitudeAlarm;
    }

    public void setWarningFlags(int warningFlags) {
        this.warningFlags = warningFlags;
    }

    public void setInavRssiAlarm(int inavRssiAlarm) {
        this.inavRssiAlarm = inavRssiAlarm;
    }

    // The BTFL OSD page's names for the 84 reply's values (sent back in this order by its save).
    public int getCapabilityFlags() { return flags; }
    public int getVideoType() { return videoSystem; }
    public int getUnitType() { return units; }
    /**
     * The BTFL page's RSSI channel is the stored rssiAlarm; its setter below does not update the
     * q9 rssi copy.
     */
    public int getRssiChannel() { return rssiAlarm; }
    public void setRssiChannel(int value) { rssiAlarm = value; }
    public int getCapacityAlarm() { return capacityAlarm; }
    public int getTimerMinutes() { return timeAlarm; }
    public void setTimerMinutes(int value) { timeAlarm = value; }
    public int getAltitudeAlarm() { return altitudeAlarm; }
    public int getProfileCount() { return profileCount; }
    public int getProfileIndex() { return selectedProfile; }
    public void setProfileIndex(int value) { selectedProfile = value; }
    /**
     * The four values below are the local fields as received, read under the BTFL page's names:
     * overlayRadioMode, the two camera frame sizes and extraOptions.
     */
    public int getCountL() { return overlayRadioMode; }
    public int getPrimaryFlag() { return cameraFrameWidth; }
    public int getSecondaryFlag() { return cameraFrameHeight; }
    public int getLinkQualityAlarm() { return extraOptions; }
    /**
     * The cast keeps the low 16 bits, so 70000 is stored as 4464 and 40000 as -25536.
     */
    public void setLinkQualityAlarm(int value) { extraOptions = (short) value; }
    public List<OsdElement> getElements() { return displayItems; }
    public List<OsdTimer> getTimers() { return timers; }
    public List<NamedToggle> getWarnings() { return warnings; }
    public List<NamedValue> getStatistics() { return statistics; }

    // the oldest OSD page's names
    public int getFlags() { return flags; }
    /**
     * Same fields as the BTFL getters above, under the oldest page's names.
     */
    public int getVideoSystem() { return videoSystem; }
    public int getUnitMode() { return units; }
    public int getRssiAlarm() { return rssiAlarm; }
    public int getTimeAlarm() { return timeAlarm; }
}
