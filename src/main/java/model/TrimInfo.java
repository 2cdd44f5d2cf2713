package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class TrimInfo {
    public int pitchTrim;
    public int rollTrim;

    public int getPitchTrim() {
        return pitchTrim;
    }

    public int getRollTrim() {
        return rollTrim;
    }
}
