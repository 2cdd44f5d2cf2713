/*
 * Describes one channel by min, max and step. Nothing keeps min below max or step positive, so
 * callers must check these before stepping between them.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ChannelData {
    public int max;
    public int min;
    public int step;
    public int channel;

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getStep() {
        return step;
    }

    public int getChannel() {
        return channel;
    }
}
