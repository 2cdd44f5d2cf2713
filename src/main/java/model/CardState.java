/*
 * Reports a support flag and an integer state, which read false and 0 until a caller assigns them.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class CardState {
    public boolean supported;
    public int state;

    public boolean isSupported() {
        return supported;
    }

    public int getState() {
        return state;
    }
}
