/*
 * One power level of a VTX table: its number, its value and its label, all read through getters.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VtxPowerEntry {
    public String label;
    public int value;
    public int number;

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }

    public int getNumber() {
        return number;
    }
}
