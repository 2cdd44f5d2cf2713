package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class GainSchedule {
    public int index;
    public int gain;

    public int getIndex() {
        return index;
    }

    public int getGain() {
        return gain;
    }
}
