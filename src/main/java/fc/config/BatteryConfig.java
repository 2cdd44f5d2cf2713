package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BatteryConfig {
    public int voltageMeterSource;
    public float warningCellVoltage;
    public float minCellVoltage;
    public float maxCellVoltage;
    public int capacity;
    public int currentMeterSource;

    public void setVoltageMeterSource(int voltageMeterSource) {
        this.voltageMeterSource = voltageMeterSource;
    }

    public void setWarningCellVoltage(float warningCellVoltage) {
        this.warningCellVoltage = warningCellVoltage;
    }

    public void setMinCellVoltage(float minCellVoltage) {
        this.minCellVoltage = minCellVoltage;
    }

    public void setMaxCellVoltage(float maxCellVoltage) {
        this.maxCellVoltage = maxCellVoltage;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setCurrentMeterSource(int currentMeterSource) {
        this.currentMeterSource = currentMeterSource;
    }

    /** The voltage meter source (the power page reads it as flags). */
    public int getFlags() {
        return voltageMeterSource;
    }

    /** The current meter source (the power page reads it as version). */
    public int getVersion() {
        return currentMeterSource;
    }

    public float getMinCellVoltage() {
        return minCellVoltage;
    }

    public float getMaxCellVoltage() {
        return maxCellVoltage;
    }

    public float getWarningCellVoltage() {
        return warningCellVoltage;
    }

    public int getCapacity() {
        return capacity;
    }
}
