/*
 * Carries eleven int settings, read through getters and filled by assigning the public fields.
 * Alongside the GPS provider, SBAS, auto-config and auto-baud values it holds gyro sync, PID
 * process and motor and servo PWM values.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class GpsConfig {
    public int autoConfig;
    /**
     * gyroSync and gyroSyncDenom are independent ints; the denominator keeps its stored value
     * whatever gyroSync holds.
     */
    public int gyroSync;
    public int gyroSyncDenom;
    public int pidProcessDenom;
    public int provider;
    public int servoPwmRate;
    public int motorPwmProtocol;
    public int useUnsyncedPwm;
    public int motorPwmRate;
    public int sbasMode;
    public int autoBaud;

    public int getAutoConfig() {
        return autoConfig;
    }

    public int getGyroSync() {
        return gyroSync;
    }

    public int getGyroSyncDenom() {
        return gyroSyncDenom;
    }

    public int getPidProcessDenom() {
        return pidProcessDenom;
    }

    public int getProvider() {
        return provider;
    }

    public int getServoPwmRate() {
        return servoPwmRate;
    }

    public int getMotorPwmProtocol() {
        return motorPwmProtocol;
    }

    public int getUseUnsyncedPwm() {
        return useUnsyncedPwm;
    }

    public int getMotorPwmRate() {
        return motorPwmRate;
    }

    public int getSbasMode() {
        return sbasMode;
    }

    public int getAutoBaud() {
        return autoBaud;
    }
}
