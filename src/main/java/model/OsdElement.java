/*
 * Pairs an element id with its index, both ints written through the public fields.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OsdElement {
    public int id;
    public int index;

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }
}
