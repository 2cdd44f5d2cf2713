/*
 * Combines motor range values with telemetry flags in one object that exposes only getters. The
 * pairs min/max and minValue/maxValue are separate fields, so setting one pair leaves the other
 * untouched. The two has-prefixed getters share their names with their fields, which Java allows.
 * escSensor and dshotTelemetry use is-prefixed getters instead.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class RangeInfo {
    public int min;
    public boolean escSensor;
    public int maxThrottle;
    public int maxValue;
    public int minValue;
    public boolean dshotTelemetry;
    public int max;
    public int minThrottle;
    public int motorPoles;
    public int minCommand;
    public boolean hasTemperatureTelemetry;
    public boolean hasErrorTelemetry;

    public int getMin() {
        return min;
    }

    public boolean isEscSensor() {
        return escSensor;
    }

    public int getMaxThrottle() {
        return maxThrottle;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public boolean isDshotTelemetry() {
        return dshotTelemetry;
    }

    public int getMax() {
        return max;
    }

    public int getMinThrottle() {
        return minThrottle;
    }

    public int getMotorPoles() {
        return motorPoles;
    }

    public int getMinCommand() {
        return minCommand;
    }

    public boolean hasTemperatureTelemetry() {
        return hasTemperatureTelemetry;
    }

    public boolean hasErrorTelemetry() {
        return hasErrorTelemetry;
    }
}
