/*
 * Carries twelve int battery values (cell voltages, capacity, current, meter sources and alert
 * settings), assigned through public fields and read through getters. The min, warning, full and
 * max cell voltages are four separate ints with no ordering enforced. The meter sources and
 * alertMode are bare ints whose codes are set by the callers.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ServoSettings {
    public int warningCellVoltage;
    public int warningPercentage;
    public int currentMeterSource;
    public int currentOutput;
    public int capacity;
    public int maxCellVoltage;
    /**
     * A cellCount of 0 is stored as given.
     */
    public int cellCount;
    public int maxCurrent;
    public int minCellVoltage;
    public int voltageMeterSource;
    public int fullCellVoltage;
    public int alertMode;

    public int getWarningCellVoltage() {
        return warningCellVoltage;
    }

    public int getWarningPercentage() {
        return warningPercentage;
    }

    public int getCurrentMeterSource() {
        return currentMeterSource;
    }

    public int getCurrentOutput() {
        return currentOutput;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getMaxCellVoltage() {
        return maxCellVoltage;
    }

    public int getCellCount() {
        return cellCount;
    }

    public int getMaxCurrent() {
        return maxCurrent;
    }

    public int getMinCellVoltage() {
        return minCellVoltage;
    }

    public int getVoltageMeterSource() {
        return voltageMeterSource;
    }

    public int getFullCellVoltage() {
        return fullCellVoltage;
    }

    public int getAlertMode() {
        return alertMode;
    }
}
