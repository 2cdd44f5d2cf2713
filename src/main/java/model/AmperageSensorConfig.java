/*
 * Holds an id with two string fields, value and amperage, each returned exactly as stored.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AmperageSensorConfig {
    public String value;
    public int id;
    public String amperage;

    public String getValue() {
        return value;
    }

    public int getId() {
        return id;
    }

    public String getAmperage() {
        return amperage;
    }
}
