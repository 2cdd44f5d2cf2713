/*
 * Holds advanced PID settings under three sets of names: fields declared here, inherited
 * ControllerSettings fields that many setters write, and getters for two older interfaces that
 * return the same values under other names. For the per-axis D min and feedforward values and for
 * idle RPM, the setters also update the superclass. The two views therefore agree only when values
 * arrive through the setters. The q9 getters delegate to the e getters, and the three reserved
 * slots always read zero.
 */
package fc.config;

/**
 * Holder for advanced PID limits; fields default to zero until the setters or direct field writes
 * fill them.
 * The BTFL PID and motors screens read it as the DigitalSettings it extends (D min, feedforward,
 * idle RPM), which the setters fill too.
 */
public class PidAdvanced extends model.ControllerSettings implements e.PidAdvancedConfig, q9.PidConfig {
    public int rollPitchItermIgnoreRate;
    public int yawItermIgnoreRate;
    public int yawPLimit;
    public int dtermSetpointWeight;
    public int pidSumLimit;
    public int axisAccelerationLimitRollPitch;
    public int axisAccelerationLimitYaw;
    /**
     * Roll and pitch share one acceleration limit and yaw has its own; getRateAccelLimit and
     * getYawRateAccelLimit return them.
     */
    public void setAxisAccelerationLimitRollPitch(int axisAccelerationLimitRollPitch) {
        this.axisAccelerationLimitRollPitch = axisAccelerationLimitRollPitch;
    }

    public void setAxisAccelerationLimitYaw(int axisAccelerationLimitYaw) {
        this.axisAccelerationLimitYaw = axisAccelerationLimitYaw;
    }

    /** The setpoint weight as the EmuFlight PID tab reads it (this class keeps its own field). */
    public int getDtermSetpointWeight() {
        return dtermSetpointWeight;
    }

    public void setDtermSetpointWeight(int dtermSetpointWeight) {
        this.dtermSetpointWeight = dtermSetpointWeight;
    }

    public void setPidSumLimit(int pidSumLimit) {
        this.pidSumLimit = pidSumLimit;
    }

    public void setRollPitchItermIgnoreRate(int rollPitchItermIgnoreRate) {
        this.rollPitchItermIgnoreRate = rollPitchItermIgnoreRate;
    }

    public void setYawItermIgnoreRate(int yawItermIgnoreRate) {
        this.yawItermIgnoreRate = yawItermIgnoreRate;
    }

    public void setYawPLimit(int yawPLimit) {
        this.yawPLimit = yawPLimit;
    }

    /**
     * Lists only the seven fields declared at the top, so values set through the other setters do
     * not show in this text.
     */
    @Override
    public String toString() {
        return "INAVPIDAdvanced{" +
                "rollPitchItermIgnoreRate=" + rollPitchItermIgnoreRate +
                ", yawItermIgnoreRate=" + yawItermIgnoreRate +
                ", yawPLimit=" + yawPLimit +
                ", dtermSetpointWeight=" + dtermSetpointWeight +
                ", pidSumLimit=" + pidSumLimit +
                ", axisAccelerationLimitRollPitch=" + axisAccelerationLimitRollPitch +
                ", axisAccelerationLimitYaw=" + axisAccelerationLimitYaw +
                '}';
    }


    /**
     * No field of this name is declared here, so this writes the inherited field directly. The
     * same holds for each setter below whose field has no declaration just above it.
     */
    public void setAbsoluteControlGain(int absoluteControlGain) {
        this.absoluteControlGain = absoluteControlGain;
    }


    public void setAcroTrainerAngleLimit(int acroTrainerAngleLimit) {
        this.acroTrainerAngleLimit = acroTrainerAngleLimit;
    }

    public int antiGravityGain;

    public void setAntiGravityGain(int antiGravityGain) {
        this.antiGravityGain = antiGravityGain;
    }


    public void setAntiGravityMode(int antiGravityMode) {
        this.antiGravityMode = antiGravityMode;
    }

    public int autoProfileCellCount;

    public void setAutoProfileCellCount(int autoProfileCellCount) {
        this.autoProfileCellCount = autoProfileCellCount;
    }

    /**
     * dMinAdvance and dMinGain are kept only in this class, unlike the per-axis D min values,
     * whose setters also reach the superclass.
     */
    public int dMinAdvance;

    public void setDMinAdvance(int dMinAdvance) {
        this.dMinAdvance = dMinAdvance;
    }

    public int dMinGain;

    public void setDMinGain(int dMinGain) {
        this.dMinGain = dMinGain;
    }

    public int dMinPitch;

    public void setDMinPitch(int dMinPitch) {
        this.dMinPitch = dMinPitch;
        // Stores the value here first and then hands it to the superclass setter, so both copies
        // end up equal; assigning dMinPitch directly updates only this copy.
        super.setDMinPitch(dMinPitch);
    }

    public int dMinRoll;

    public void setDMinRoll(int dMinRoll) {
        this.dMinRoll = dMinRoll;
        super.setDMinRoll(dMinRoll);
    }

    public int dMinYaw;

    public void setDMinYaw(int dMinYaw) {
        this.dMinYaw = dMinYaw;
        super.setDMinYaw(dMinYaw);
    }

    public int deltaMethod;

    public void setDeltaMethod(int deltaMethod) {
        this.deltaMethod = deltaMethod;
    }


    public void setDtermSetpointTransition(int dtermSetpointTransition) {
        this.dtermSetpointTransition = dtermSetpointTransition;
    }

    public int feedforwardAveraging;

    public void setFeedforwardAveraging(int feedforwardAveraging) {
        this.feedforwardAveraging = feedforwardAveraging;
    }

    public int feedforwardBoost;

    public void setFeedforwardBoost(int feedforwardBoost) {
        this.feedforwardBoost = feedforwardBoost;
    }

    public int feedforwardJitterFactor;

    public void setFeedforwardJitterFactor(int feedforwardJitterFactor) {
        this.feedforwardJitterFactor = feedforwardJitterFactor;
    }

    public int feedforwardMaxRateLimit;

    public void setFeedforwardMaxRateLimit(int feedforwardMaxRateLimit) {
        this.feedforwardMaxRateLimit = feedforwardMaxRateLimit;
    }


    public void setFeedforwardPitch(int feedforwardPitch) {
        // feedforwardPitch is not declared here, so the first line already writes the inherited
        // field, and the superclass setter then receives the same value.
        this.feedforwardPitch = feedforwardPitch;
        super.setFeedforwardPitch(feedforwardPitch);
    }


    public void setFeedforwardRoll(int feedforwardRoll) {
        this.feedforwardRoll = feedforwardRoll;
        super.setFeedforwardRoll(feedforwardRoll);
    }

    /**
     * The averaging, boost, jitter, rate limit and smooth feedforward values live only in this
     * class; only the per-axis feedforward setters call into the superclass.
     */
    public int feedforwardSmoothFactor;

    public void setFeedforwardSmoothFactor(int feedforwardSmoothFactor) {
        this.feedforwardSmoothFactor = feedforwardSmoothFactor;
    }


    public void setFeedforwardTransition(int feedforwardTransition) {
        this.feedforwardTransition = feedforwardTransition;
    }


    public void setFeedforwardYaw(int feedforwardYaw) {
        this.feedforwardYaw = feedforwardYaw;
        super.setFeedforwardYaw(feedforwardYaw);
    }

    public int idleMinRpm;

    public void setIdleMinRpm(int idleMinRpm) {
        this.idleMinRpm = idleMinRpm;
        // The field declared just above hides the inherited one, so this and super are separate
        // storage. Code holding this object as ControllerSettings reads the super copy, which only
        // this setter keeps in step.
        super.idleMinRpm = idleMinRpm;
    }

    public int integratedYawRelax;

    public void setIntegratedYawRelax(int integratedYawRelax) {
        this.integratedYawRelax = integratedYawRelax;
    }


    public void setItermAcceleratorGain(int itermAcceleratorGain) {
        this.itermAcceleratorGain = itermAcceleratorGain;
    }


    public void setItermRelax(int itermRelax) {
        this.itermRelax = itermRelax;
    }


    public void setItermRelaxCutoff(int itermRelaxCutoff) {
        this.itermRelaxCutoff = itermRelaxCutoff;
    }


    public void setItermRelaxType(int itermRelaxType) {
        this.itermRelaxType = itermRelaxType;
    }


    public void setItermRotation(int itermRotation) {
        this.itermRotation = itermRotation;
    }

    public int itermThrottleGain;

    public void setItermThrottleGain(int itermThrottleGain) {
        this.itermThrottleGain = itermThrottleGain;
    }


    /**
     * itermThrottleThreshold is inherited and is what getAntiGravityThreshold returns.
     */
    public void setItermThrottleThreshold(int itermThrottleThreshold) {
        this.itermThrottleThreshold = itermThrottleThreshold;
    }

    public int levelAngleLimit;

    public void setLevelAngleLimit(int levelAngleLimit) {
        this.levelAngleLimit = levelAngleLimit;
    }

    public int levelSensitivity;

    public void setLevelSensitivity(int levelSensitivity) {
        this.levelSensitivity = levelSensitivity;
    }

    public int motorOutputLimit;

    public void setMotorOutputLimit(int motorOutputLimit) {
        this.motorOutputLimit = motorOutputLimit;
    }

    public int pidMaxVelocity;

    public void setPidMaxVelocity(int pidMaxVelocity) {
        this.pidMaxVelocity = pidMaxVelocity;
    }

    public int pidMaxVelocityYaw;

    public void setPidMaxVelocityYaw(int pidMaxVelocityYaw) {
        this.pidMaxVelocityYaw = pidMaxVelocityYaw;
    }


    public void setSmartFeedforward(int smartFeedforward) {
        this.smartFeedforward = smartFeedforward;
    }


    public void setThrottleBoost(int throttleBoost) {
        this.throttleBoost = throttleBoost;
    }

    public int thrustLinearization;

    public void setThrustLinearization(int thrustLinearization) {
        this.thrustLinearization = thrustLinearization;
    }

    public int toleranceBand;

    public void setToleranceBand(int toleranceBand) {
        this.toleranceBand = toleranceBand;
    }

    public int toleranceBandReduction;

    public void setToleranceBandReduction(int toleranceBandReduction) {
        this.toleranceBandReduction = toleranceBandReduction;
    }

    /**
     * The TPA breakpoint, mode and rate are held only in this class and have no getters here.
     */
    public int tpaBreakpoint;

    public void setTpaBreakpoint(int tpaBreakpoint) {
        this.tpaBreakpoint = tpaBreakpoint;
    }

    public int tpaMode;

    public void setTpaMode(int tpaMode) {
        this.tpaMode = tpaMode;
    }

    /**
     * tpaRate is the one float field declared here; the other values are whole numbers.
     */
    public float tpaRate;

    public void setTpaRate(float tpaRate) {
        this.tpaRate = tpaRate;
    }

    public int useIntegratedYaw;

    public void setUseIntegratedYaw(int useIntegratedYaw) {
        this.useIntegratedYaw = useIntegratedYaw;
    }


    public void setVbatPidCompensation(int vbatPidCompensation) {
        this.vbatPidCompensation = vbatPidCompensation;
    }

    public int vbatSagCompensation;

    public void setVbatSagCompensation(int vbatSagCompensation) {
        this.vbatSagCompensation = vbatSagCompensation;
    }

    // what the oldest screens read, as e.PidAdvancedConfig

    public int getVbatPidCompensation() {
        return vbatPidCompensation;
    }

    /**
     * getSetpointTransition reads the inherited dtermSetpointTransition. getSetpointWeight reads
     * the same field as getDtermSetpointWeight, so the two weight getters always agree.
     */
    public int getSetpointTransition() {
        return dtermSetpointTransition;
    }

    public int getSetpointWeight() {
        return dtermSetpointWeight;
    }

    public int getAngleLimit() {
        return levelAngleLimit;
    }

    public int getSensitivity() {
        return levelSensitivity;
    }

    public int getAntiGravityGain() {
        return itermThrottleGain;
    }

    public int getAntiGravityThreshold() {
        return itermThrottleThreshold;
    }

    public int getRollPitchItermIgnoreRate() {
        return rollPitchItermIgnoreRate;
    }

    public int getYawItermIgnoreRate() {
        return yawItermIgnoreRate;
    }

    public int getYawPLimit() {
        return yawPLimit;
    }

    public int getDeltaMethod() {
        return deltaMethod;
    }

    public int getRateAccelLimit() {
        return axisAccelerationLimitRollPitch;
    }

    public int getYawRateAccelLimit() {
        return axisAccelerationLimitYaw;
    }

    /**
     * The three reserved slots return zero whatever the object holds, so any interface reader gets
     * 0 there.
     */
    public int getReserved1() {
        return 0;
    }

    public int getReserved2() {
        return 0;
    }

    public int getReserved3() {
        return 0;
    }

    // The Butterflight PID tab's names for the same slots (q9.PidConfig), in the wire order.
    public int getVelIScale() {
        // Each of these getters calls the matching older getter rather than a field, so changing
        // what an older getter returns changes its partner too. For example, getVelIScale gives
        // rollPitchItermIgnoreRate and getVelDScale gives yawItermIgnoreRate.
        return getRollPitchItermIgnoreRate();
    }

    public int getVelDScale() {
        return getYawItermIgnoreRate();
    }

    public int getVelDToIScale() {
        return getYawPLimit();
    }

    /**
     * Returns deltaMethod through getDeltaMethod.
     */
    public int getGyroSoftFilterScale() {
        return getDeltaMethod();
    }

    /**
     * Always zero, through getReserved1; the next two do the same through getReserved2 and
     * getReserved3.
     */
    public int getSystemScale() {
        return getReserved1();
    }

    public int getMaxVelHoriz() {
        return getReserved2();
    }

    public int getMaxClimbRate() {
        return getReserved3();
    }

    /**
     * The last two return the roll/pitch and yaw acceleration limits through getRateAccelLimit and
     * getYawRateAccelLimit.
     */
    public int getManualSpeedDegree() {
        return getRateAccelLimit();
    }

    public int getManualClimbRate() {
        return getYawRateAccelLimit();
    }
}
