/*
 * Wraps InavAdvancedConfig's inherited fields in named accessors. Only gyro sync and its
 * denominator have setters; the PWM rates, motor protocol and PID denominator are read-only here.
 * getUnsyncedPwm returns the int useUnsyncedPwm as stored rather than as a boolean, and
 * setGyroSyncDenominator writes gyroSyncDenom with no range check.
 */
package q9;

/**
 * The INAV advanced config reply (90) as the host's INAV configuration tab reads it: the parser's
 * InavAdvancedConfig.
 */
public class NavSettings extends fc.config.InavAdvancedConfig {

    public int getGyroSyncDenominator() {
        return gyroSyncDenom;
    }

    public void setGyroSyncDenominator(int gyroSyncDenominator) {
        gyroSyncDenom = gyroSyncDenominator;
    }

    public int getGyroSync() {
        return gyroSync;
    }

    public void setGyroSync(int gyroSync) {
        this.gyroSync = gyroSync;
    }

    public int getServoPwmRate() {
        return servoPwmRate;
    }

    public int getMotorPwmProtocol() {
        return motorPwmProtocol;
    }

    public int getMotorPwmRate() {
        return motorPwmRate;
    }

    public int getPidProcessDenominator() {
        return pidProcessDenom;
    }

    public int getUnsyncedPwm() {
        return useUnsyncedPwm;
    }
}
