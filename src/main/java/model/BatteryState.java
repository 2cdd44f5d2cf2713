package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BatteryState {
    public String voltage;
    public int mahDrawn;
    public String amperage;
    public int cellCount;

    public String getVoltage() {
        return voltage;
    }

    public int getMahDrawn() {
        return mahDrawn;
    }

    public String getAmperage() {
        return amperage;
    }

    public int getCellCount() {
        return cellCount;
    }
}
