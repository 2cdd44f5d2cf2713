/*
 * Carries blackbox, gyro, motor and PWM settings as public int fields. Each field has a getter
 * that returns it unchanged. No setters are declared, so callers fill the object by assigning the
 * fields directly. A field never assigned reads as 0, and nothing marks it as unset. These fields
 * are added to whatever AdvancedConfigInfo already holds.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BlackboxInfo extends AdvancedConfigInfo {
    public int digitalIdle;
    public int fastPwmProtocol;
    public int pwmRate;
    public int pidProcessDenom;
    public int motorPwmInversion;
    /**
     * motorPwmProtocol and motorProtocol are separate fields. Assigning one leaves the other, and
     * its getter, at its old value.
     */
    public int motorPwmProtocol;
    public int motorProtocol;
    public int loggingLevel;
    public int gyroToUse;
    public int gyroUse32kHz;
    public int gyroCheckOverflow;
    public int debugMode;
    /**
     * gyroMovementCalibThreshold and gyroMovementCalibrationThreshold are two independent fields.
     * Code must read the one that was written, since neither getter falls back to the other.
     */
    public int gyroMovementCalibThreshold;
    /**
     * useUnsyncedPwm and unsyncedPwm are likewise stored apart. A caller that sets one and reads
     * the other gets 0 if that one was never assigned.
     */
    public int useUnsyncedPwm;
    public int motorPwmRate;
    public int interval;
    public int unsyncedPwm;
    public int gyroSyncDenom;
    public int sdInitCleanly;
    public int gyroMovementCalibrationThreshold;
    public int gyroHighFsr;
    /**
     * digitalIdlePercent sits beside digitalIdle with no link between them, so a caller wanting
     * both to agree must assign both.
     */
    public int digitalIdlePercent;
    /**
     * gyroCalibrationDuration and gyroCalibDuration are separate as well. Each getter returns only
     * its own field.
     */
    public int gyroCalibrationDuration;
    public int gyroOffsetYaw;
    public int gyroCalibDuration;

    public int getDigitalIdle() {
        return digitalIdle;
    }

    public int getFastPwmProtocol() {
        return fastPwmProtocol;
    }

    public int getPwmRate() {
        return pwmRate;
    }

    public int getPidProcessDenom() {
        return pidProcessDenom;
    }

    public int getMotorPwmInversion() {
        return motorPwmInversion;
    }

    public int getMotorPwmProtocol() {
        return motorPwmProtocol;
    }

    public int getMotorProtocol() {
        return motorProtocol;
    }

    public int getLoggingLevel() {
        return loggingLevel;
    }

    public int getGyroToUse() {
        return gyroToUse;
    }

    public int getGyroUse32kHz() {
        return gyroUse32kHz;
    }

    public int getGyroCheckOverflow() {
        return gyroCheckOverflow;
    }

    public int getDebugMode() {
        return debugMode;
    }

    public int getGyroMovementCalibThreshold() {
        return gyroMovementCalibThreshold;
    }

    public int getUseUnsyncedPwm() {
        return useUnsyncedPwm;
    }

    public int getMotorPwmRate() {
        return motorPwmRate;
    }

    public int getInterval() {
        return interval;
    }

    public int getUnsyncedPwm() {
        return unsyncedPwm;
    }

    public int getGyroSyncDenom() {
        return gyroSyncDenom;
    }

    public int getSdInitCleanly() {
        return sdInitCleanly;
    }

    public int getGyroMovementCalibrationThreshold() {
        return gyroMovementCalibrationThreshold;
    }

    public int getGyroHighFsr() {
        return gyroHighFsr;
    }

    public int getDigitalIdlePercent() {
        return digitalIdlePercent;
    }

    public int getGyroCalibrationDuration() {
        return gyroCalibrationDuration;
    }

    public int getGyroOffsetYaw() {
        return gyroOffsetYaw;
    }

    public int getGyroCalibDuration() {
        return gyroCalibDuration;
    }
}
