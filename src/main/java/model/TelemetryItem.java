/*
 * One telemetry sample: temperature, rpm and an invalid percentage. Each is an int written through
 * its public field and read through its getter.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class TelemetryItem {
    public int temperature;
    public int rpm;
    public int invalidPercent;

    public int getTemperature() {
        return temperature;
    }

    public int getRpm() {
        return rpm;
    }

    public int getInvalidPercent() {
        return invalidPercent;
    }
}
