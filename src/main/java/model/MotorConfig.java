/*
 * Bundles two flags and four ints for motor settings. There is no constructor or setter, so a new
 * instance holds false and zero until a caller assigns the public fields. The getters then return
 * those values unchanged.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MotorConfig {
    public boolean useDshotTelemetry;
    public int maxThrottle;
    public boolean useEscSensor;
    public int minThrottle;
    public int motorPoles;
    public int minCommand;

    public boolean isUseDshotTelemetry() {
        return useDshotTelemetry;
    }

    public int getMaxThrottle() {
        return maxThrottle;
    }

    public boolean isUseEscSensor() {
        return useEscSensor;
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
}
