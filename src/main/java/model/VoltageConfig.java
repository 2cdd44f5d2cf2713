/*
 * Describes one voltage source: an id, a meter type, a scale, a multiplier and a divider, the min,
 * max and warning cell voltages, and two texts for the voltage. Only scale has a setter; every
 * other value is written through its public field.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VoltageConfig {
    public int scale;
    public int meterType;
    public int warningCellVoltage;
    public int id;
    public int maxCellVoltage;
    /**
     * voltage and displayedValue are independent strings. Neither is computed from scale,
     * multiplier or divider here.
     */
    public String voltage;
    public int multiplier;
    public String displayedValue;
    public int minCellVoltage;
    public int divider;

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getMeterType() {
        return meterType;
    }

    public int getWarningCellVoltage() {
        return warningCellVoltage;
    }

    public int getId() {
        return id;
    }

    public int getMaxCellVoltage() {
        return maxCellVoltage;
    }

    public String getVoltage() {
        return voltage;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public String getDisplayedValue() {
        return displayedValue;
    }

    public int getMinCellVoltage() {
        return minCellVoltage;
    }

    public int getDivider() {
        return divider;
    }
}
