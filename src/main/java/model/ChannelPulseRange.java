package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ChannelPulseRange {
    public int value;
    public int mode;

    public int getValue() {
        return value;
    }

    public int getMode() {
        return mode;
    }
}
