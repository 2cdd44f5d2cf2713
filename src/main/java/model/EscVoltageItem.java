/*
 * Pairs an int id with voltage and value kept as text, so both are null until assigned and any
 * arithmetic needs parsing first.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class EscVoltageItem {
    public String voltage;
    public String value;
    public int id;

    public String getVoltage() {
        return voltage;
    }

    public String getValue() {
        return value;
    }

    public int getId() {
        return id;
    }
}
