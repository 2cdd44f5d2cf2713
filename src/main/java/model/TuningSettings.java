/*
 * Two TPA values, tpaD and tpaI, written to their fields and read through getters.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class TuningSettings {
    public int tpaD;
    public int tpaI;

    public int getTpaD() {
        return tpaD;
    }

    public int getTpaI() {
        return tpaI;
    }
}
