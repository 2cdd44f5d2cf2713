package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BatteryStatus {
    public float amperage;
    public int currentMeterSource;
    public int capacity;
    public int warningVoltage;
    public int minVoltage;
    public float voltage;
    public int cellCount;
    public int maxVoltage;
    public int voltageMeterSource;
    public int mahDrawn;

    public float getAmperage() {
        return amperage;
    }

    public int getCurrentMeterSource() {
        return currentMeterSource;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getWarningVoltage() {
        return warningVoltage;
    }

    public int getMinVoltage() {
        return minVoltage;
    }

    public float getVoltage() {
        return voltage;
    }

    public int getCellCount() {
        return cellCount;
    }

    public int getMaxVoltage() {
        return maxVoltage;
    }

    public int getVoltageMeterSource() {
        return voltageMeterSource;
    }

    public int getMahDrawn() {
        return mahDrawn;
    }
}
