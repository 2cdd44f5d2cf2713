package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class SensorFlags {
    public int magHardware;
    public int accHardware;
    public int baroHardware;

    public int getMagHardware() {
        return magHardware;
    }

    public int getAccHardware() {
        return accHardware;
    }

    public int getBaroHardware() {
        return baroHardware;
    }
}
