package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ChannelValue {
    public int mode;
    public String name;
    public int value;
    public int channel;
    public int pulse;
    public int index;

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public int getChannel() {
        return channel;
    }

    public int getPulse() {
        return pulse;
    }

    public int getIndex() {
        return index;
    }
}
