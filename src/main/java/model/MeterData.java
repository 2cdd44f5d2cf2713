/*
 * Adds an id and an amperage to fc.config.EscMotorSlot, declared as a bean.AmperageSensorItem. The
 * amperage is kept as a String and reads null until set.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MeterData extends fc.config.EscMotorSlot implements bean.AmperageSensorItem {
    public int id;
    public String amperage;

    public int getId() {
        return id;
    }

    public String getAmperage() {
        return amperage;
    }
}
