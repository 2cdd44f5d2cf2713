package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ChannelInfo {
    public int start;
    public int rcValue;
    public int boxId;
    public int auxChannel;
    public String name;
    public int id;
    public int value;
    public int rangeStart;
    public int end;
    public int channel;
    public int modeId;
    public int index;
    public int rangeEnd;

    public int getStart() {
        return start;
    }

    public int getRcValue() {
        return rcValue;
    }

    public int getBoxId() {
        return boxId;
    }

    public int getAuxChannel() {
        return auxChannel;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getValue() {
        return value;
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public int getEnd() {
        return end;
    }

    public int getChannel() {
        return channel;
    }

    public int getModeId() {
        return modeId;
    }

    public int getIndex() {
        return index;
    }

    public int getRangeEnd() {
        return rangeEnd;
    }
}
