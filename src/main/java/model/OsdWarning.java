/*
 * Describes one display warning by index and bit, plus an enabled flag that is false on
 * construction.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OsdWarning {
    public boolean enabled;
    public int index;
    public int bit;

    public boolean isEnabled() {
        return enabled;
    }

    public int getIndex() {
        return index;
    }

    public int getBit() {
        return bit;
    }
}
