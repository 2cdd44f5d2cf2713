package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BatteryInfo {
    public int mahDrawn;
    public int rssi;
    public int amperage;
    public int voltage;

    public int getMahDrawn() {
        return mahDrawn;
    }

    public int getRssi() {
        return rssi;
    }

    public int getAmperage() {
        return amperage;
    }

    public int getVoltage() {
        return voltage;
    }
}
