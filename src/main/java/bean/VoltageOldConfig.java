/*
 * Carries meterType, scale and min, warning and max voltages as ints. OldVoltageConfig has the
 * same shape with per-cell names, and nothing relates the two types.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VoltageOldConfig {
    public int meterType;
    public int scale;
    public int warningVoltage;
    public int minVoltage;
    public int maxVoltage;

    public int getMeterType() {
        return meterType;
    }

    public int getScale() {
        return scale;
    }

    public int getWarningVoltage() {
        return warningVoltage;
    }

    public int getMinVoltage() {
        return minVoltage;
    }

    public int getMaxVoltage() {
        return maxVoltage;
    }
}
