package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BatteryStatus {
    public int warningCellVoltage;
    public float amperage;
    public int currentMeterSource;
    public int capacity;
    public float voltage;
    public int maxCellVoltage;
    public int cellCount;
    public int minCellVoltage;
    public int voltageMeterSource;
    public int mahDrawn;

    public int getWarningCellVoltage() {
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

    public int getMaxCellVoltage() {
        return maxCellVoltage;
    }

    public int getCellCount() {
        return cellCount;
    }

    public int getMinCellVoltage() {
        return minCellVoltage;
    }

    public int getVoltageMeterSource() {
        return voltageMeterSource;
    }

    public int getMahDrawn() {
        return mahDrawn;
    }
}
