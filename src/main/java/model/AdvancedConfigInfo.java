/*
 * Holds motor and gyro timing values as public fields with getters only, so writers assign the
 * fields directly.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AdvancedConfigInfo {
    public int pwmRate;
    public int pidDenom;
    public int gyroDenom;
    public int gyroUse32kHz;
    /**
     * The one float field; every other value, including gyroUse32kHz and pwmSync, is an int.
     */
    public float idleThrottle;
    public int pwmSync;
    public int motorProtocol;

    public int getPwmRate() {
        return pwmRate;
    }

    public int getPidDenom() {
        return pidDenom;
    }

    public int getGyroDenom() {
        return gyroDenom;
    }

    public int getGyroUse32kHz() {
        return gyroUse32kHz;
    }

    public float getIdleThrottle() {
        return idleThrottle;
    }

    public int getPwmSync() {
        return pwmSync;
    }

    public int getMotorProtocol() {
        return motorProtocol;
    }
}
