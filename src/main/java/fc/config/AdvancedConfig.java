/*
 * Keeps each value of the advanced config reply in three places: this class's own field and two
 * inherited model.EscSettings fields, which each setter writes together. The three copies agree
 * only while values arrive through the setters; the fields are public, so a direct write leaves
 * the other two copies stale. All getters below read only the own fields, under the different
 * names various screens expect.
 */
package fc.config;

/**
 * The advanced config reply (90). The BTFL motors screen reads it as the model.EscSettings it
 * extends, whose fields hold the values in the order the motors screen sends them back (91):
 * gyro sync denom = dshotTelemetry, pid denom = escSensor, ..., debug mode; each setter fills both,
 * and the model.AdvancedConfig fields the configuration screen reads and sends back (91) in the same order.
 */
public class AdvancedConfig extends model.EscSettings implements e.StatusInfo {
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
        // baroAlt and calibThreshold both receive the threshold, so screens reading either
        // inherited name see the same value.
        baroAlt = gyroMovementCalibThreshold;
        calibThreshold = gyroMovementCalibThreshold;
    }

    public void setGyroCheckOverflow(int gyroCheckOverflow) {
        this.gyroCheckOverflow = gyroCheckOverflow;
        throttle = gyroCheckOverflow;
        overflowCheck = gyroCheckOverflow;
    }

    public void setMotorPwmProtocol(int motorPwmProtocol) {
        this.motorPwmProtocol = motorPwmProtocol;
        // gyroX and protocol receive the motor protocol; getVersion, getMotorProtocol and getState
        // all read the own field instead.
        gyroX = motorPwmProtocol;
        protocol = motorPwmProtocol;
    }

    public void setGyroSyncDenom(int gyroSyncDenom) {
        this.gyroSyncDenom = gyroSyncDenom;
        accX = gyroSyncDenom;
        // dshotTelemetry receives the gyro sync denominator; six getters here, including k, return
        // that same value.
        dshotTelemetry = gyroSyncDenom;
    }

    public void setPidProcessDenom(int pidProcessDenom) {
        this.pidProcessDenom = pidProcessDenom;
        accY = pidProcessDenom;
        escSensor = pidProcessDenom;
    }

    public void setUseUnsyncedPwm(int useUnsyncedPwm) {
        this.useUnsyncedPwm = useUnsyncedPwm;
        accZ = useUnsyncedPwm;
        unsyncedPwm = useUnsyncedPwm;
    }

    public void setGyroCalibDuration(int gyroCalibDuration) {
        this.gyroCalibDuration = gyroCalibDuration;
        airspeed = gyroCalibDuration;
        firmIdle = gyroCalibDuration;
    }

    public void setDebugModeCount(int debugModeCount) {
        // Unlike every other setter here, no inherited field receives this count, so only the own
        // field holds it.
        this.debugModeCount = debugModeCount;
    }

    public void setGyroOffsetYaw(int gyroOffsetYaw) {
        this.gyroOffsetYaw = gyroOffsetYaw;
        heading = gyroOffsetYaw;
        firmValue = gyroOffsetYaw;
    }

    public void setDigitalIdlePercent(float digitalIdlePercent) {
        this.digitalIdlePercent = digitalIdlePercent;
        // getIdleThrottle and getPwmFrequency, which e.StatusInfo requires, are not declared in
        // this class, so the inherited versions answer those calls.
        batteryVoltage = digitalIdlePercent;
        idleThrottle = digitalIdlePercent;
    }

    public void setDebugMode(int debugMode) {
        this.debugMode = debugMode;
        pitchAngle = debugMode;
        // super.debugMode names the inherited field that this class's own debugMode hides; without
        // super, this line would set the own field a second time and leave the inherited field
        // stale.
        super.debugMode = debugMode;
    }

    public void setMotorPwmInversion(int motorPwmInversion) {
        this.motorPwmInversion = motorPwmInversion;
        magX = motorPwmInversion;
        motorInversion = motorPwmInversion;
    }

    public void setGyroToUse(int gyroToUse) {
        this.gyroToUse = gyroToUse;
        magY = gyroToUse;
        gyroSelection = gyroToUse;
    }

    public void setGyroUse32kHz(int gyroUse32kHz) {
        this.gyroUse32kHz = gyroUse32kHz;
        gyroZ = gyroUse32kHz;
        sensorBehavior = gyroUse32kHz;
    }

    public void setGyroHighFsr(int gyroHighFsr) {
        this.gyroHighFsr = gyroHighFsr;
        magZ = gyroHighFsr;
        firmIdleTime = gyroHighFsr;
    }

    public void setMotorPwmRate(int motorPwmRate) {
        this.motorPwmRate = motorPwmRate;
        gyroY = motorPwmRate;
        pwmFrequency = motorPwmRate;
    }

    /** The loop rate's two dividers of the 8 kHz gyro rate (the oldest Blackbox page's names). */
    public int getRateNum() {
        // Reads the own field, so it reflects setGyroSyncDenom but not a direct write to accX or
        // dshotTelemetry.
        return gyroSyncDenom;
    }

    public int getRateDenom() {
        return pidProcessDenom;
    }

    // The same values under the names the Butterflight/EmuFlight tabs read (q9/model.BlackboxInfo,
    // model.AdvancedConfigInfo): version = motor protocol (5 and up are digital), logging level /
    // interval = gyro / pid denominators (blackbox base rate), the 32 kHz flag.
    public int getVersion() {
        // Same field as getMotorProtocol and getState, so all three always return the same value.
        return motorPwmProtocol;
    }

    public int getMotorProtocol() {
        return motorPwmProtocol;
    }

    public int getPwmRate() {
        return motorPwmRate;
    }

    public int getPwmSync() {
        return useUnsyncedPwm;
    }

    public int getGyroDenom() {
        return gyroSyncDenom;
    }

    public int getGyroUpdate() {
        return gyroSyncDenom;
    }

    public int getLoggingLevel() {
        return gyroSyncDenom;
    }

    public int k() {
        // A further alias returning the gyro sync denominator, like getGyroDenom, getGyroUpdate
        // and getLoggingLevel.
        return gyroSyncDenom;
    }

    public int getPidDenom() {
        return pidProcessDenom;
    }

    public int getPidLoop() {
        return pidProcessDenom;
    }

    public int getInterval() {
        return pidProcessDenom;
    }

    public int o() {
        // A further alias returning the PID process denominator, like getPidDenom, getPidLoop and
        // getInterval.
        return pidProcessDenom;
    }

    public int getGyroKhz() {
        // Returns the 32 kHz flag exactly as stored rather than a rate: a stored 1 yields 1.
        return gyroUse32kHz;
    }

    public int getSdInitCleanly() {
        return gyroUse32kHz;
    }

    public int j() {
        // Returns the same flag as getGyroKhz and getSdInitCleanly.
        return gyroUse32kHz;
    }

    // what the oldest screens read, as e.StatusInfo

    public int getPwmEnabled() {
        // Reads useUnsyncedPwm, the same field that getPwmSync returns.
        return useUnsyncedPwm;
    }

    public int getGyroDivider() {
        return gyroSyncDenom;
    }

    public int getPidDivider() {
        return pidProcessDenom;
    }

    /** e.StatusInfo (the oldest Motors page): the motor protocol. */
    public int getState() {
        return motorPwmProtocol;
    }
}
