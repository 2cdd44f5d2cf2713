/*
 * Holds a single int type field, which is 0 until a caller sets it.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AdvancedTuning {
    public int type;

    public int getType() {
        return type;
    }
}
