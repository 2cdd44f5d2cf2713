/*
 * Extends q9.MixerEvent with a platform type and a mixer preset, both integers read through
 * getters only.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MixerConfig extends q9.MixerEvent {
    public int platformType;
    public int mixerPreset;

    public int getPlatformType() {
        return platformType;
    }

    public int getMixerPreset() {
        return mixerPreset;
    }
}
