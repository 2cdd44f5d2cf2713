/*
 * Holds one mode range record with getters only, so every value is assigned through its public
 * field. It keeps both auxChannel and auxChannelIndex, both step and range bounds, and both boxId
 * and modeId, and each of these pairs is independent of the other.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ModeRecord {
    public int auxChannel;
    public int startStep;
    public int boxId;
    public int endStep;
    public int modeId;
    public int rangeStart;
    public int auxChannelIndex;
    public int rangeEnd;

    public int getAuxChannel() {
        return auxChannel;
    }

    public int getStartStep() {
        return startStep;
    }

    public int getBoxId() {
        return boxId;
    }

    public int getEndStep() {
        return endStep;
    }

    public int getModeId() {
        return modeId;
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public int getAuxChannelIndex() {
        return auxChannelIndex;
    }

    public int getRangeEnd() {
        return rangeEnd;
    }
}
