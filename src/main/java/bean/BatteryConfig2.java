/*
 * Six battery values as public ints: three cell voltage thresholds, a capacity and two meter
 * sources. There are only getters, so callers write the fields directly, and any field left unset
 * reads 0.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BatteryConfig2 {
    public int warningCellVoltage;
    public int currentMeterSource;
    public int capacity;
    public int maxCellVoltage;
    public int minCellVoltage;
    public int voltageMeterSource;

    public int getWarningCellVoltage() {
        return warningCellVoltage;
    }

    public int getCurrentMeterSource() {
        return currentMeterSource;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getMaxCellVoltage() {
        return maxCellVoltage;
    }

    public int getMinCellVoltage() {
        return minCellVoltage;
    }

    public int getVoltageMeterSource() {
        return voltageMeterSource;
    }
}
