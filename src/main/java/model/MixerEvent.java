/*
 * Adds a reversed integer to bean.MixerEvent; it can be read through a getter but has no setter.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MixerEvent extends bean.MixerEvent {
    public int reversed;

    public int getReversed() {
        return reversed;
    }
}
