/*
 * Keeps the cell thresholds in volts as floats. It hands them to older screens through the
 * interface as ints in tenths of a volt, while scale and meterType pass through unchanged.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VoltageMeterConfig implements e.VoltageMeterConfig {
    public float warningCellVoltage;
    public int scale;
    public float minCellVoltage;
    public int meterType;
    public float maxCellVoltage;

    public void setWarningCellVoltage(float warningCellVoltage) {
        this.warningCellVoltage = warningCellVoltage;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setMinCellVoltage(float minCellVoltage) {
        this.minCellVoltage = minCellVoltage;
    }

    public void setMeterType(int meterType) {
        this.meterType = meterType;
    }

    public void setMaxCellVoltage(float maxCellVoltage) {
        this.maxCellVoltage = maxCellVoltage;
    }

    // what the oldest screens read, as e.VoltageMeterConfig

    public int a() {
        return scale;
    }

    /**
     * Converts to tenths and rounds to the nearest int instead of truncating: 3.46 volts gives
     * 34.6, which becomes 35, where a cast would give 34. b, c and d all use this same conversion.
     */
    public int b() {
        return Math.round(minCellVoltage * 10);
    }

    public int c() {
        return Math.round(maxCellVoltage * 10);
    }

    public int d() {
        return Math.round(warningCellVoltage * 10);
    }

    public int e() {
        return meterType;
    }
}
