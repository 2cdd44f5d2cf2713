/*
 * Holds one mode range: modeId, channel, start and end. It has getters only and does not check
 * that start is not above end.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BTTBoxRange {
    public int modeId;
    public int channel;
    public int end;
    public int start;

    public int getModeId() {
        return modeId;
    }

    public int getChannel() {
        return channel;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }
}
