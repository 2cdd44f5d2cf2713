package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MixerConfig {
    public int mixer;
    public int mixerType;
    public int platformType;
    public int mixerPreset;
    public int reversed;

    public int getMixer() {
        return mixer;
    }

    public int getMixerType() {
        return mixerType;
    }

    public int getPlatformType() {
        return platformType;
    }

    public int getMixerPreset() {
        return mixerPreset;
    }

    public int getReversed() {
        return reversed;
    }
}
