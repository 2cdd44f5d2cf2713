package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MixerEvent {
    public int mixer;
    public int reversed;

    public int getMixer() {
        return mixer;
    }

    public int getReversed() {
        return reversed;
    }
}
