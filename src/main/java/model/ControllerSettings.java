/*
 * Extends the inherited digital settings with many PID tuning values, all public ints. These cover
 * iterm relax and error boost limits, angle and horizon parameters, throttle and mixer options,
 * and SPA terms both overall and per axis. Most are read through getters that return the field as
 * stored. The wing fields work the other way and are written through setters. Every field can also
 * be assigned directly. A field never assigned reads 0, and the getters cannot tell that apart
 * from a real 0.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted. The PID
 * advanced reply (94) as the EmuFlight PID tab reads it; the parser's fc.config.PidAdvanced extends it.
 */
public class ControllerSettings extends fc.config.DigitalSettings {
    /**
     * The wing setters store exactly the int given. Nothing clamps wingRoll, wingPitch or
     * wingRollToPitch or links them to one another, so each must be set on its own.
     */
    public int wingLevel;
    public int wingRoll;
    public int wingPitch;
    public int wingRollToPitch;
    /**
     * DBoost and DBoostLimit are separate fields, and a limit lower than the boost is stored as
     * given.
     */
    public int DBoostLimit;
    public int levelParameter;
    /**
     * spaP, spaI and spaD sit beside the per-axis spaRoll, spaPitch and spaYaw terms. None is
     * derived from another, so writing spaP leaves spaRollP unchanged.
     */
    public int spaI;
    public int spaPitchI;
    public int DBoost;
    public int axisLockMultiplier;
    public int pitchParameter;
    /**
     * angleLimit and acroTrainerAngleLimit are separate limits; setting one does not bound the
     * other.
     */
    public int angleLimit;
    public int pitchRateParameter;
    /**
     * errorBoost, errorBoostYaw, errorBoostLimit and errorBoostLimitYaw are four independent
     * fields. A yaw field left at 0 does not fall back to its non-yaw partner.
     */
    public int errorBoostYaw;
    public int directFeedYaw;
    /**
     * PAngleLow and PAngleHigh, like DAngleLow and DAngleHigh, are pairs stored apart, and no
     * order between low and high is kept.
     */
    public int PAngleHigh;
    /**
     * itermRelax, itermRelaxType, itermRelaxV2, itermRelaxYawV2 and itermRelaxCutoff are stored
     * separately. Changing the type neither clears nor converts the other values.
     */
    public int itermRelaxType;
    public int rollRateParameter;
    public int itermRelax;
    public int tlLowOutput;
    public int spaD;
    public int spaPitchP;
    public int vbatPidCompensation;
    public int spaYawD;
    public int itermRelaxYawV2;
    public int errorBoostLimit;
    public int acroTrainerAngleLimit;
    public int spaRollD;
    public int spaP;
    public int angleExpo;
    public int feedforwardTransition;
    public int spaRollI;
    public int axisLockHz;
    public int horizonTiltEffect;
    public int spaYawI;
    public int tlHighOutput;
    public int emuGravity;
    public int secondExtraValue;
    public int mixerLaziness;
    public int errorBoost;
    public int horizonTransition;
    public int itermRelaxCutoff;
    /**
     * rollParameter, pitchParameter and levelParameter are distinct from rollRateParameter and
     * pitchRateParameter. Each getter returns only its own field.
     */
    public int rollParameter;
    public int motorMixerImpl;
    public int featheredPids;
    public int spaRollP;
    public int mixerThrottleComp;
    public int itermRotation;
    public int DAngleLow;
    public int errorBoostLimitYaw;
    public int FAngle;
    public int absoluteControlGain;
    public int firstExtraValue;
    public int itermAcceleratorGain;
    public int dtermSetpointTransition;
    public int smartFeedforward;
    public int spaPitchD;
    /**
     * antiGravityMode is a plain int with no set of allowed modes defined here, so the getter
     * returns whatever was assigned.
     */
    public int antiGravityMode;
    public int itermRelaxV2;
    public int itermThrottleThreshold;
    /**
     * throttleBoost, linearThrottle, mixerThrottleComp and itermThrottleThreshold are independent
     * throttle-related ints.
     */
    public int throttleBoost;
    /**
     * dtermSetpointWeight, dtermSetpointTransition and feedforwardTransition are kept as ints, and
     * no scaling is applied here.
     */
    public int dtermSetpointWeight;
    public int PAngleLow;
    public int nfeRacermode;
    public int IDecay;
    public int spaYawP;
    public int linearThrottle;
    public int DAngleHigh;

    /**
     * Overwrites wingLevel with no check. Assigning the public field directly has the same effect.
     */
    public void setWingLevel(int wingLevel) {
        this.wingLevel = wingLevel;
    }

    public void setWingRoll(int wingRoll) {
        this.wingRoll = wingRoll;
    }

    public void setWingPitch(int wingPitch) {
        this.wingPitch = wingPitch;
    }

    public void setWingRollToPitch(int wingRollToPitch) {
        this.wingRollToPitch = wingRollToPitch;
    }

    public int getDBoostLimit() {
        return DBoostLimit;
    }

    public int getLevelParameter() {
        return levelParameter;
    }

    public int getSpaI() {
        return spaI;
    }

    public int getSpaPitchI() {
        return spaPitchI;
    }

    public int getDBoost() {
        return DBoost;
    }

    public int getAxisLockMultiplier() {
        return axisLockMultiplier;
    }

    public int getPitchParameter() {
        return pitchParameter;
    }

    public int getAngleLimit() {
        return angleLimit;
    }

    public int getPitchRateParameter() {
        return pitchRateParameter;
    }

    public int getErrorBoostYaw() {
        return errorBoostYaw;
    }

    public int getDirectFeedYaw() {
        return directFeedYaw;
    }

    public int getPAngleHigh() {
        return PAngleHigh;
    }

    public int getItermRelaxType() {
        return itermRelaxType;
    }

    public int getRollRateParameter() {
        return rollRateParameter;
    }

    public int getItermRelax() {
        return itermRelax;
    }

    public int getTlLowOutput() {
        return tlLowOutput;
    }

    public int getSpaD() {
        return spaD;
    }

    public int getSpaPitchP() {
        return spaPitchP;
    }

    public int getVbatPidCompensation() {
        return vbatPidCompensation;
    }


    public int getSpaYawD() {
        return spaYawD;
    }

    public int getItermRelaxYawV2() {
        return itermRelaxYawV2;
    }

    public int getErrorBoostLimit() {
        return errorBoostLimit;
    }

    public int getAcroTrainerAngleLimit() {
        return acroTrainerAngleLimit;
    }

    public int getSpaRollD() {
        return spaRollD;
    }

    public int getSpaP() {
        return spaP;
    }

    public int getAngleExpo() {
        return angleExpo;
    }

    public int getFeedforwardTransition() {
        return feedforwardTransition;
    }

    public int getSpaRollI() {
        return spaRollI;
    }

    public int getAxisLockHz() {
        return axisLockHz;
    }

    public int getHorizonTiltEffect() {
        return horizonTiltEffect;
    }

    public int getSpaYawI() {
        return spaYawI;
    }

    public int getTlHighOutput() {
        return tlHighOutput;
    }

    public int getEmuGravity() {
        return emuGravity;
    }

    public int getSecondExtraValue() {
        return secondExtraValue;
    }

    public int getMixerLaziness() {
        return mixerLaziness;
    }

    public int getErrorBoost() {
        return errorBoost;
    }

    public int getHorizonTransition() {
        return horizonTransition;
    }


    public int getItermRelaxCutoff() {
        return itermRelaxCutoff;
    }

    public int getRollParameter() {
        return rollParameter;
    }


    public int getMotorMixerImpl() {
        return motorMixerImpl;
    }

    public int getFeatheredPids() {
        return featheredPids;
    }

    public int getSpaRollP() {
        return spaRollP;
    }

    public int getMixerThrottleComp() {
        return mixerThrottleComp;
    }

    public int getItermRotation() {
        return itermRotation;
    }

    public int getDAngleLow() {
        return DAngleLow;
    }

    public int getErrorBoostLimitYaw() {
        return errorBoostLimitYaw;
    }

    public int getFAngle() {
        return FAngle;
    }

    public int getAbsoluteControlGain() {
        return absoluteControlGain;
    }

    public int getFirstExtraValue() {
        return firstExtraValue;
    }

    public int getItermAcceleratorGain() {
        return itermAcceleratorGain;
    }

    public int getDtermSetpointTransition() {
        return dtermSetpointTransition;
    }

    public int getSmartFeedforward() {
        return smartFeedforward;
    }

    public int getSpaPitchD() {
        return spaPitchD;
    }

    public int getAntiGravityMode() {
        return antiGravityMode;
    }

    public int getItermRelaxV2() {
        return itermRelaxV2;
    }

    public int getItermThrottleThreshold() {
        return itermThrottleThreshold;
    }

    public int getThrottleBoost() {
        return throttleBoost;
    }

    public int getDtermSetpointWeight() {
        return dtermSetpointWeight;
    }

    public int getPAngleLow() {
        return PAngleLow;
    }

    public int getNfeRacermode() {
        return nfeRacermode;
    }

    public int getIDecay() {
        return IDecay;
    }

    public int getSpaYawP() {
        return spaYawP;
    }

    public int getLinearThrottle() {
        return linearThrottle;
    }

    public int getDAngleHigh() {
        return DAngleHigh;
    }
}
