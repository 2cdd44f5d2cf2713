/*
 * Pairs a timer id with its index as two ints, read through getters and set directly.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OsdTimer {
    public int index;
    public int id;

    public int getIndex() {
        return index;
    }

    public int getId() {
        return id;
    }
}
