package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ThrottleInfo {
    public int deadbandHigh;
    public int deadbandLow;
    public int neutral;

    public int getDeadbandHigh() {
        return deadbandHigh;
    }

    public int getDeadbandLow() {
        return deadbandLow;
    }

    public int getNeutral() {
        return neutral;
    }
}
