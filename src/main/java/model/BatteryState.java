/*
 * Holds live battery readings as public fields on top of fc.config.ChannelTuning, and its getters
 * serve bean.BatteryState callers. voltage and amperage are floats; mahDrawn and cellCount are
 * ints.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BatteryState extends fc.config.ChannelTuning implements bean.BatteryState {
    public float voltage;
    public int mahDrawn;
    public float amperage;
    public int cellCount;

    public float getVoltage() {
        return voltage;
    }

    public int getMahDrawn() {
        return mahDrawn;
    }

    public float getAmperage() {
        return amperage;
    }

    public int getCellCount() {
        return cellCount;
    }
}
