/*
 * Carries four int readings for one motor. No setters are declared, so each reading stays zero
 * until a caller writes the public field.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MotorTelemetry {
    public int errorRate;
    public int temperature;
    public int rpm;
    public int errorRatio;

    public int getErrorRate() {
        return errorRate;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getRpm() {
        return rpm;
    }

    public int getErrorRatio() {
        return errorRatio;
    }
}
