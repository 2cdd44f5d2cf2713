/*
 * Holds a single int mixer, the same shape as MixerEvent.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ReceiverInfo {
    public int mixer;

    public int getMixer() {
        return mixer;
    }
}
