/*
 * Groups integer tuning values for the gyro, the accelerometer and magnetometer hold. Only the
 * first four (the two task frequencies, gyro LPF and async mode) have setters. The four after them
 * have getters only and must be filled by assigning the public fields. Nothing checks that a
 * frequency is positive or that a mode value is one the caller knows.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class GyroConfig {
    public int attitudeTaskFrequency;
    public int accTaskFrequency;
    public int gyroLpf;
    public int asyncMode;
    public int magHoldRateLimit;
    public int accSoftLpfHz;
    public int yawJumpPreventionLimit;
    public int magHoldErrorLpfFrequency;

    public int getAttitudeTaskFrequency() {
        return attitudeTaskFrequency;
    }

    public void setAttitudeTaskFrequency(int attitudeTaskFrequency) {
        this.attitudeTaskFrequency = attitudeTaskFrequency;
    }

    public int getAccTaskFrequency() {
        return accTaskFrequency;
    }

    public void setAccTaskFrequency(int accTaskFrequency) {
        this.accTaskFrequency = accTaskFrequency;
    }

    public int getGyroLpf() {
        return gyroLpf;
    }

    public void setGyroLpf(int gyroLpf) {
        this.gyroLpf = gyroLpf;
    }

    public int getAsyncMode() {
        return asyncMode;
    }

    public void setAsyncMode(int asyncMode) {
        this.asyncMode = asyncMode;
    }

    /**
     * From here on the values have getters but no setters, so they are written through the public
     * fields.
     */
    public int getMagHoldRateLimit() {
        return magHoldRateLimit;
    }

    public int getAccSoftLpfHz() {
        return accSoftLpfHz;
    }

    public int getYawJumpPreventionLimit() {
        return yawJumpPreventionLimit;
    }

    public int getMagHoldErrorLpfFrequency() {
        return magHoldErrorLpfFrequency;
    }
}
