/*
 * Holds pitch and roll twice each, as pitch/roll and as pitchTrim/rollTrim. The pairs are separate
 * fields, and neither is computed from the other.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class TrimConfig {
    public int pitchTrim;
    public int pitch;
    public int rollTrim;
    public int roll;

    public int getPitchTrim() {
        return pitchTrim;
    }

    public int getPitch() {
        return pitch;
    }

    public int getRollTrim() {
        return rollTrim;
    }

    public int getRoll() {
        return roll;
    }
}
