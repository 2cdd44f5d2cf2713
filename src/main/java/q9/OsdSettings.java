/*
 * Keeps the scalar OSD settings as public fields; minutes, rssi, altitude and capacity have getter
 * and setter pairs, and the rest have only getters. The four list getters return
 * Collections.emptyList(), which is immutable. On a plain OsdSettings, adding to these lists
 * throws UnsupportedOperationException, and real items appear only from a subclass that overrides
 * them.
 */
package q9;

import java.util.Collections;
import java.util.List;

/**
 * The OSD config (84 reply) as the Butterflight and EmuFlight OSD tabs read it. fc.config.OsdConfig,
 * which the parser builds, extends it: its setters fill these values and its lists are the items.
 */
public class OsdSettings {
    public int minutes;
    public int rssi;
    public int altitude;
    public int capacity;
    public int profileCount;
    public int videoType;
    public int currentProfile;
    public int unit;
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

    public List<? extends TimerItem> getTimers() {
        return Collections.emptyList();
    }

    public List<? extends StatisticItem> getStatistics() {
        return Collections.emptyList();
    }

    public int getVideoType() {
        return videoType;
    }

    public List<? extends WarningItem> getWarnings() {
        return Collections.emptyList();
    }

    public int getCurrentProfile() {
        return currentProfile;
    }

    public int getUnit() {
        return unit;
    }

    public List<? extends ElementItem> getElements() {
        return Collections.emptyList();
    }

    public int getUnitType() {
        return unitType;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Stores the requested profile in its own field only; currentProfile is not touched, so
     * getCurrentProfile still returns the earlier value.
     */
    public void selectProfile(int selectProfile) {
        this.selectProfile = selectProfile;
    }
}
