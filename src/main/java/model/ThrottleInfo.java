/*
 * Fields are written directly and read through getters. Nothing keeps deadbandLow below neutral or
 * neutral below deadbandHigh.
 */
package model;

/**
 * The 3D settings (124): deadband low/high and neutral, as the Butterflight configuration tab
 * reads them.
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
