/*
 * Holds fifteen ESC and motor values on top of whatever AdvancedConfig carries, so an instance can
 * be handed to code that expects AdvancedConfig. Callers fill it by assigning the public fields,
 * since only getters are declared.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class EscSettings extends AdvancedConfig {
    public int escSensor;
    public int gyroSelection;
    public int overflowCheck;
    public int protocol;
    public int firmValue;
    /**
     * The only float field here; every other value holds whole numbers, so a fractional setting
     * fits only in this one.
     */
    public float idleThrottle;
    /**
     * firmIdle and firmIdleTime are separate fields; setting one leaves the other at its old
     * value.
     */
    public int firmIdle;
    public int debugMode;
    public int unsyncedPwm;
    public int dshotTelemetry;
    public int firmIdleTime;
    public int calibThreshold;
    public int sensorBehavior;
    public int motorInversion;
    public int pwmFrequency;

    public int getEscSensor() {
        return escSensor;
    }

    public int getGyroSelection() {
        return gyroSelection;
    }

    public int getOverflowCheck() {
        return overflowCheck;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getFirmValue() {
        return firmValue;
    }

    public float getIdleThrottle() {
        return idleThrottle;
    }

    public int getFirmIdle() {
        return firmIdle;
    }

    public int getDebugMode() {
        return debugMode;
    }

    public int getUnsyncedPwm() {
        return unsyncedPwm;
    }

    public int getDshotTelemetry() {
        return dshotTelemetry;
    }

    public int getFirmIdleTime() {
        return firmIdleTime;
    }

    public int getCalibThreshold() {
        return calibThreshold;
    }

    public int getSensorBehavior() {
        return sensorBehavior;
    }

    public int getMotorInversion() {
        return motorInversion;
    }

    public int getPwmFrequency() {
        return pwmFrequency;
    }
}
