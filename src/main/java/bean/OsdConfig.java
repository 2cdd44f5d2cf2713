/*
 * Carries eleven int on-screen-display settings, written through the public fields and read
 * through getters. timers, warnings, statistics, elements and flags are each a single int here,
 * not a list. OsdTimer, OsdWarning, OsdStatistic and OsdElement are separate holders, and nothing
 * in this class links to them.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OsdConfig {
    public int timers;
    public int warnings;
    public int statistics;
    /**
     * The alarm fields are plain ints, and a 0 is stored like any other value.
     */
    public int altitudeAlarm;
    public int videoSystem;
    public int elements;
    public int minutesAlarm;
    public int capacityAlarm;
    public int flags;
    public int units;
    public int rssiAlarm;

    public int getTimers() {
        return timers;
    }

    public int getWarnings() {
        return warnings;
    }

    public int getStatistics() {
        return statistics;
    }

    public int getAltitudeAlarm() {
        return altitudeAlarm;
    }

    public int getVideoSystem() {
        return videoSystem;
    }

    public int getElements() {
        return elements;
    }

    public int getMinutesAlarm() {
        return minutesAlarm;
    }

    public int getCapacityAlarm() {
        return capacityAlarm;
    }

    public int getFlags() {
        return flags;
    }

    public int getUnits() {
        return units;
    }

    public int getRssiAlarm() {
        return rssiAlarm;
    }
}
