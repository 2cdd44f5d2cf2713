package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AmperageSensorConfig {
    public int value;
    public int id;
    public int amperage;

    public int getValue() {
        return value;
    }

    public int getId() {
        return id;
    }

    public int getAmperage() {
        return amperage;
    }
}
