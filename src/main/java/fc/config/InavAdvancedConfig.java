package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class InavAdvancedConfig {
    public int servoPwmRate;
    public int motorPwmProtocol;
    public int gyroSync;
    public int gyroSyncDenom;
    public int pidProcessDenom;
    public int useUnsyncedPwm;
    public int motorPwmRate;

    public void setServoPwmRate(int servoPwmRate) {
        this.servoPwmRate = servoPwmRate;
    }

    public void setMotorPwmProtocol(int motorPwmProtocol) {
        this.motorPwmProtocol = motorPwmProtocol;
    }

    public void setGyroSync(int gyroSync) {
        this.gyroSync = gyroSync;
    }

    public void setGyroSyncDenom(int gyroSyncDenom) {
        this.gyroSyncDenom = gyroSyncDenom;
    }

    public void setPidProcessDenom(int pidProcessDenom) {
        this.pidProcessDenom = pidProcessDenom;
    }

    public void setUseUnsyncedPwm(int useUnsyncedPwm) {
        this.useUnsyncedPwm = useUnsyncedPwm;
    }

    public void setMotorPwmRate(int motorPwmRate) {
        this.motorPwmRate = motorPwmRate;
    }

    public int accelerationLimitRollPitch;

    public void setAccelerationLimitRollPitch(int accelerationLimitRollPitch) {
        this.accelerationLimitRollPitch = accelerationLimitRollPitch;
    }

    public int accelerationLimitYaw;

    public void setAccelerationLimitYaw(int accelerationLimitYaw) {
        this.accelerationLimitYaw = accelerationLimitYaw;
    }

    public int debugMode;

    public void setDebugMode(int debugMode) {
        this.debugMode = debugMode;
    }

    public int debugModeCount;

    public void setDebugModeCount(int debugModeCount) {
        this.debugModeCount = debugModeCount;
    }

    public float digitalIdlePercent;

    public void setDigitalIdlePercent(float digitalIdlePercent) {
        this.digitalIdlePercent = digitalIdlePercent;
    }

    public int dtermSetpointWeight;

    public void setDtermSetpointWeight(int dtermSetpointWeight) {
        this.dtermSetpointWeight = dtermSetpointWeight;
    }

    public int gyroCalibDuration;

    public void setGyroCalibDuration(int gyroCalibDuration) {
        this.gyroCalibDuration = gyroCalibDuration;
    }

    public int gyroCheckOverflow;

    public void setGyroCheckOverflow(int gyroCheckOverflow) {
        this.gyroCheckOverflow = gyroCheckOverflow;
    }

    public int gyroHighFsr;

    public void setGyroHighFsr(int gyroHighFsr) {
        this.gyroHighFsr = gyroHighFsr;
    }

    public int gyroMovementCalibThreshold;

    public void setGyroMovementCalibThreshold(int gyroMovementCalibThreshold) {
        this.gyroMovementCalibThreshold = gyroMovementCalibThreshold;
    }

    public int gyroOffsetYaw;

    public void setGyroOffsetYaw(int gyroOffsetYaw) {
        this.gyroOffsetYaw = gyroOffsetYaw;
    }

    public int gyroToUse;

    public void setGyroToUse(int gyroToUse) {
        this.gyroToUse = gyroToUse;
    }

    public int motorPwmInversion;

    public void setMotorPwmInversion(int motorPwmInversion) {
        this.motorPwmInversion = motorPwmInversion;
    }

    public int pidSumLimit;

    public void setPidSumLimit(int pidSumLimit) {
        this.pidSumLimit = pidSumLimit;
    }

    public int rollPitchItermIgnoreRate;

    public void setRollPitchItermIgnoreRate(int rollPitchItermIgnoreRate) {
        this.rollPitchItermIgnoreRate = rollPitchItermIgnoreRate;
    }

    public int yawItermIgnoreRate;

    public void setYawItermIgnoreRate(int yawItermIgnoreRate) {
        this.yawItermIgnoreRate = yawItermIgnoreRate;
    }

    public int yawPLimit;

    public void setYawPLimit(int yawPLimit) {
        this.yawPLimit = yawPLimit;
    }
}
