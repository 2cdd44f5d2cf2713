/*
 * Holds heading, pitch and roll as ints with getters only. All three read 0 until a writer assigns
 * the fields.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AttitudeInfo {
    public int heading;
    public int pitch;
    public int roll;

    public int getHeading() {
        return heading;
    }

    public int getPitch() {
        return pitch;
    }

    public int getRoll() {
        return roll;
    }
}
