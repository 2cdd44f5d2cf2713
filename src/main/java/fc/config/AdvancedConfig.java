package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AdvancedConfig {
    public int gyroMovementCalibThreshold;
    public int gyroCheckOverflow;
    public int motorPwmProtocol;
    public int gyroSyncDenom;
    public int pidProcessDenom;
    public int useUnsyncedPwm;
    public int gyroCalibDuration;
    public int debugModeCount;
    public int gyroOffsetYaw;
    public float digitalIdlePercent;
    public int debugMode;
    public int motorPwmInversion;
    public int gyroToUse;
    public int gyroUse32kHz;
    public int gyroHighFsr;
    public int motorPwmRate;

    public void setGyroMovementCalibThreshold(int gyroMovementCalibThreshold) {
        this.gyroMovementCalibThreshold = gyroMovementCalibThreshold;
    }

    public void setGyroCheckOverflow(int gyroCheckOverflow) {
        this.gyroCheckOverflow = gyroCheckOverflow;
    }

    public void setMotorPwmProtocol(int motorPwmProtocol) {
        this.motorPwmProtocol = motorPwmProtocol;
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

    public void setGyroCalibDuration(int gyroCalibDuration) {
        this.gyroCalibDuration = gyroCalibDuration;
    }

    public void setDebugModeCount(int debugModeCount) {
        this.debugModeCount = debugModeCount;
    }

    public void setGyroOffsetYaw(int gyroOffsetYaw) {
        this.gyroOffsetYaw = gyroOffsetYaw;
    }

    public void setDigitalIdlePercent(float digitalIdlePercent) {
        this.digitalIdlePercent = digitalIdlePercent;
    }

    public void setDebugMode(int debugMode) {
        this.debugMode = debugMode;
    }

    public void setMotorPwmInversion(int motorPwmInversion) {
        this.motorPwmInversion = motorPwmInversion;
    }

    public void setGyroToUse(int gyroToUse) {
        this.gyroToUse = gyroToUse;
    }

    public void setGyroUse32kHz(int gyroUse32kHz) {
        this.gyroUse32kHz = gyroUse32kHz;
    }

    public void setGyroHighFsr(int gyroHighFsr) {
        this.gyroHighFsr = gyroHighFsr;
    }

    public void setMotorPwmRate(int motorPwmRate) {
        this.motorPwmRate = motorPwmRate;
    }
}
