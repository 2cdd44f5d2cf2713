/*
 * Holds battery limits and live readings together: voltages and current as floats, counts and
 * sources as ints.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted. Cell
 * voltages are in volts (the tabs' steppers and the battery bar use them so); the 32 reply's
 * fc.config.BatteryConfig extends it.
 */
public class BatteryStatus implements bean.BatteryStatus {
    public float warningCellVoltage;
    public float amperage;
    public int currentMeterSource;
    public int capacity;
    public float voltage;
    public float maxCellVoltage;
    public int cellCount;
    public float minCellVoltage;
    public int voltageMeterSource;
    /**
     * An int, so fractional milliamp-hours are not kept.
     */
    public int mahDrawn;

    public float getWarningCellVoltage() {
        return warningCellVoltage;
    }

    public float getAmperage() {
        return amperage;
    }

    public int getCurrentMeterSource() {
        return currentMeterSource;
    }

    public int getCapacity() {
        return capacity;
    }

    public float getVoltage() {
        return voltage;
    }

    public float getMaxCellVoltage() {
        return maxCellVoltage;
    }

    public int getCellCount() {
        return cellCount;
    }

    public float getMinCellVoltage() {
        return minCellVoltage;
    }

    public int getVoltageMeterSource() {
        return voltageMeterSource;
    }

    public int getMahDrawn() {
        return mahDrawn;
    }

    /**
     * Alias of getMinCellVoltage: with minCellVoltage at 3.5 it returns 3.5, not 3.5 times
     * cellCount, so the value stays per cell.
     */
    public float getMinVoltage() {
        return minCellVoltage;
    }

    /**
     * Same alias for maxCellVoltage; no multiplication by cellCount takes place.
     */
    public float getMaxVoltage() {
        return maxCellVoltage;
    }

    /**
     * Returns warningCellVoltage, the per-cell threshold, just as getWarningCellVoltage does.
     */
    public float getWarningVoltage() {
        return warningCellVoltage;
    }
}
