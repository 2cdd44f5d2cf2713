/*
 * Keeps five int voltage settings that are read through getters only. No check links them, so
 * minCellVoltage, warningCellVoltage and maxCellVoltage may arrive in any order, and scale is kept
 * exactly as assigned.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OldVoltageConfig {
    public int meterType;
    public int warningCellVoltage;
    public int scale;
    public int maxCellVoltage;
    public int minCellVoltage;

    public int getMeterType() {
        return meterType;
    }

    public int getWarningCellVoltage() {
        return warningCellVoltage;
    }

    public int getScale() {
        return scale;
    }

    public int getMaxCellVoltage() {
        return maxCellVoltage;
    }

    public int getMinCellVoltage() {
        return minCellVoltage;
    }
}
