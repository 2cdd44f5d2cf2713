package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class EscVoltageItem {
    public int voltage;
    public int value;
    public int id;

    public int getVoltage() {
        return voltage;
    }

    public int getValue() {
        return value;
    }

    public int getId() {
        return id;
    }
}
