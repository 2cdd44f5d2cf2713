/*
 * Carries motor, gyro, debug and sensor values as public fields on top of q9.BlackboxInfo. Writers
 * assign the fields directly, and readers use the matching getters, which return them as stored.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AdvancedConfig extends q9.BlackboxInfo {
    /**
     * Every field here is an int except batteryVoltage, and all start at 0 until assigned.
     */
    public int pidProcessDenom;
    public int magY;
    public int accZ;
    public int motorPwmInversion;
    public int debugModeCount;
    public int motorPwmProtocol;
    public int gyroY;
    public int gyroToUse;
    public int magZ;
    /**
     * The only float in the class, so it keeps whatever fractional value the writer stored.
     */
    public float batteryVoltage;
    /**
     * gyroUse32kHz, gyroCheckOverflow, gyroHighFsr and useUnsyncedPwm are ints rather than
     * booleans, so callers compare them with numbers.
     */
    public int gyroUse32kHz;
    public int gyroCheckOverflow;
    public int debugMode;
    public int gyroMovementCalibThreshold;
    public int useUnsyncedPwm;
    public int motorPwmRate;
    public int gyroSyncDenom;
    /**
     * heading, baroAlt, airspeed and throttle share the int type with the setting fields; the
     * class does not separate readings from settings.
     */
    public int heading;
    public int baroAlt;
    public int accX;
    public int throttle;
    public int magX;
    public int gyroHighFsr;
    public int pitchAngle;
    public int gyroZ;
    public int airspeed;
    public int digitalIdlePercent;
    public int accY;
    /**
     * gyroOffsetYaw is a separate field from gyroZ, and nothing links the two.
     */
    public int gyroOffsetYaw;
    public int gyroX;
    public int gyroCalibDuration;

    /**
     * The class has no setters; the getters below only mirror the public fields.
     */
    public int getPidProcessDenom() {
        return pidProcessDenom;
    }

    public int getMagY() {
        return magY;
    }

    public int getAccZ() {
        return accZ;
    }

    public int getMotorPwmInversion() {
        return motorPwmInversion;
    }

    public int getDebugModeCount() {
        return debugModeCount;
    }

    public int getMotorPwmProtocol() {
        return motorPwmProtocol;
    }

    public int getGyroY() {
        return gyroY;
    }

    public int getGyroToUse() {
        return gyroToUse;
    }

    public int getMagZ() {
        return magZ;
    }

    public float getBatteryVoltage() {
        return batteryVoltage;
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

    public int getGyroSyncDenom() {
        return gyroSyncDenom;
    }

    public int getHeading() {
        return heading;
    }

    public int getBaroAlt() {
        return baroAlt;
    }

    public int getAccX() {
        return accX;
    }

    public int getThrottle() {
        return throttle;
    }

    public int getMagX() {
        return magX;
    }

    public int getGyroHighFsr() {
        return gyroHighFsr;
    }

    public int getPitchAngle() {
        return pitchAngle;
    }

    public int getGyroZ() {
        return gyroZ;
    }

    public int getAirspeed() {
        return airspeed;
    }

    public int getDigitalIdlePercent() {
        return digitalIdlePercent;
    }

    public int getAccY() {
        return accY;
    }

    public int getGyroOffsetYaw() {
        return gyroOffsetYaw;
    }

    public int getGyroX() {
        return gyroX;
    }

    public int getGyroCalibDuration() {
        return gyroCalibDuration;
    }
}
