/*
 * Carries five int beacon and beeper settings, filled by assigning the public fields since only
 * getters exist. It has getBeeperMask and getBeaconTone but does not implement DshotBeaconInfo, so
 * it cannot be passed where that interface is required.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class DshotBeaconConfig {
    public int beaconOffFlags;
    public int beeperMask;
    public int beaconTone;
    public int beaconConditions;
    public int beeperOffFlags;

    public int getBeaconOffFlags() {
        return beaconOffFlags;
    }

    public int getBeeperMask() {
        return beeperMask;
    }

    public int getBeaconTone() {
        return beaconTone;
    }

    public int getBeaconConditions() {
        return beaconConditions;
    }

    public int getBeeperOffFlags() {
        return beeperOffFlags;
    }
}
