/*
 * Pairs a voltage kept as text with an int id, on top of MonitorSlot and VoltageSensorItem. Both
 * getters return the fields exactly as stored.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class SensorData extends fc.config.MonitorSlot implements bean.VoltageSensorItem {
    public String voltage;
    public int id;

    public String getVoltage() {
        return voltage;
    }

    public int getId() {
        return id;
    }
}
