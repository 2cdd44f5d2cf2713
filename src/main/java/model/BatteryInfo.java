package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BatteryInfo {
    public int legacyPower;
    public boolean full;
    public int amperage;
    public int current;
    public boolean capacityEnabled;
    public int thresholds;
    public int remainingCapacity;
    public int cellCount;
    public int power;
    public int percentage;
    public int voltage;
    public int mahDrawn;
    public int rssi;
    public int mwhDrawn;
    public int capacityValue;
    public boolean usesCapacity;

    public int getLegacyPower() {
        return legacyPower;
    }

    public boolean isFull() {
        return full;
    }

    public int getAmperage() {
        return amperage;
    }

    public int getCurrent() {
        return current;
    }

    public boolean isCapacityEnabled() {
        return capacityEnabled;
    }

    public int getThresholds() {
        return thresholds;
    }

    public int getRemainingCapacity() {
        return remainingCapacity;
    }

    public int getCellCount() {
        return cellCount;
    }

    public int getPower() {
        return power;
    }

    public int getPercentage() {
        return percentage;
    }

    public int getVoltage() {
        return voltage;
    }

    public int getMahDrawn() {
        return mahDrawn;
    }

    public int getRssi() {
        return rssi;
    }

    public int getMwhDrawn() {
        return mwhDrawn;
    }

    public int getCapacityValue() {
        return capacityValue;
    }

    public boolean usesCapacity() {
        return usesCapacity;
    }
}
