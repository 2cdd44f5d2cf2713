/*
 * Bundles mixer, platform, motor count, channel count and reversal settings as public ints. Each
 * is returned unchanged by its getter and reads 0 until assigned.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ChannelDataEvent {
    public int mixer;
    public int platformType;
    /**
     * size and channelCount are separate fields; neither is derived from the other.
     */
    public int size;
    public int channelCount;
    public int mixerMode;
    /**
     * yawReversed and reversed are ints rather than booleans, so callers compare them against
     * whatever values they assign.
     */
    public int yawReversed;
    public int value;
    public int reversed;
    public int motorCount;

    public int getMixer() {
        return mixer;
    }

    public int getPlatformType() {
        return platformType;
    }

    public int getSize() {
        return size;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getMixerMode() {
        return mixerMode;
    }

    public int getYawReversed() {
        return yawReversed;
    }

    public int getValue() {
        return value;
    }

    public int getReversed() {
        return reversed;
    }

    public int getMotorCount() {
        return motorCount;
    }
}
