/*
 * Sets the battery limits into fields inherited from model.BatteryStatus and reads them back
 * through two interfaces. The power page uses plain getters, and the e.BatteryLimits methods turn
 * cell voltages into tenths.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BatteryConfig extends model.BatteryStatus implements e.BatteryLimits {

    /**
     * The setters write inherited fields, so this class adds no state of its own.
     */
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

    // what the oldest screens read, as e.BatteryLimits

    public int a() {
        // Scales volts to tenths and rounds half up, so 3.3 becomes 33 and 3.7 becomes 37; a() is
        // the minimum, b() the maximum and c() the warning voltage.
        return Math.round(getMinCellVoltage() * 10);
    }

    public int b() {
        return Math.round(getMaxCellVoltage() * 10);
    }

    public int c() {
        return Math.round(getWarningCellVoltage() * 10);
    }

    /**
     * Capacity and both meter sources pass through unchanged.
     */
    public int d() {
        return getCapacity();
    }

    public int e() {
        return getVoltageMeterSource();
    }

    public int f() {
        return getCurrentMeterSource();
    }
}
