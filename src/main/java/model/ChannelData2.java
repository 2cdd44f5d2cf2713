/*
 * Pairs a channel index with its value as public ints that the getters return unchanged.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ChannelData2 {
    public int index;
    public int value;

    public int getIndex() {
        return index;
    }

    public int getValue() {
        return value;
    }
}
