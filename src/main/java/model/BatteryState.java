package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BatteryState {
    public int voltage;
    public int mahDrawn;
    public int amperage;
    public int cellCount;

    public int getVoltage() {
        return voltage;
    }

    public int getMahDrawn() {
        return mahDrawn;
    }

    public int getAmperage() {
        return amperage;
    }

    public int getCellCount() {
        return cellCount;
    }
}
