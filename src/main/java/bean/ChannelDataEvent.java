/*
 * Carries a single mixer type int, assigned through the public field.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ChannelDataEvent {
    public int mixerType;

    public int getMixerType() {
        return mixerType;
    }
}
