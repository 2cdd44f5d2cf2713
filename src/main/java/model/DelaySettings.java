/*
 * Holds disarm, arming option and delay as ints. Each is returned unchanged and reads 0 until a
 * caller assigns it.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class DelaySettings {
    public int disarm;
    public int armingOption;
    public int delay;

    public int getDisarm() {
        return disarm;
    }

    public int getArmingOption() {
        return armingOption;
    }

    public int getDelay() {
        return delay;
    }
}
