/*
 * Stores deadband settings as ints. Four of them have setters that overwrite the field, while
 * deadband and center have only getters and must be assigned directly.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class DeadbandConfig {
    /**
     * deadbandLow and deadbandHigh are set independently, so a low value above the high one is
     * kept as given.
     */
    public int deadbandLow;
    public int deadbandHigh;
    /**
     * neutral and center are separate fields, so setNeutral leaves getCenter unchanged.
     */
    public int neutral;
    public int deadbandThrottle;
    public int deadband;
    public int center;

    public int getDeadbandLow() {
        return deadbandLow;
    }

    public void setDeadbandLow(int deadbandLow) {
        this.deadbandLow = deadbandLow;
    }

    public int getDeadbandHigh() {
        return deadbandHigh;
    }

    public void setDeadbandHigh(int deadbandHigh) {
        this.deadbandHigh = deadbandHigh;
    }

    public int getNeutral() {
        return neutral;
    }

    public void setNeutral(int neutral) {
        this.neutral = neutral;
    }

    public int getDeadbandThrottle() {
        return deadbandThrottle;
    }

    public void setDeadbandThrottle(int deadbandThrottle) {
        this.deadbandThrottle = deadbandThrottle;
    }

    public int getDeadband() {
        return deadband;
    }

    public int getCenter() {
        return center;
    }
}
