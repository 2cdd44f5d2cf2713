/*
 * Abstract holder of tuning, filter, VTX and idle values layered on q9.FilterConfig. It declares
 * no abstract methods, but a concrete subclass is still needed to create an instance. Writers
 * mostly set the public fields, because only three values have setters.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public abstract class AdvancedSettings extends q9.FilterConfig {
    /**
     * Together with tpaBreakpoint, primaryValue and secondaryValue are the only fields that have
     * both a getter and a setter.
     */
    public int primaryValue;
    public int secondaryValue;
    /**
     * Flag-like fields such as useRpmFilter or useRcSmoothing are ints, so callers decide what a
     * nonzero value means.
     */
    public int platenModeThrottleLimitPercent;
    public int cwGimbalDir;
    public int itermRelaxType;
    /**
     * rcSmoothness and useRcSmoothing are separate ints; setting one does not change the other.
     */
    public int rcSmoothness;
    public int tpaLow;
    public int vtxFreq;
    public int deltaServoLowPassFilterCutoff;
    public int feedforwardTransition;
    public int useFfInterpolation;
    public int vtxLowPowerDisarm;
    public int tuneAntiDescentOffset;
    public int vtxPitModeFreq;
    /**
     * dynIdleMinRpm and idleMinRpm are two independent fields, read through separate getters.
     */
    public int dynIdleMinRpm;
    public int useRpmFilter;
    public int platenModeFilterCutoff;
    public int maxTiltLimit;
    public int itermRelaxCutoff;
    public int rpmLimit;
    public int tuneAntiDescentMulti;
    public int autoPowerMode;
    /**
     * tpaBreakpoint sits beside tpaLow and dynTpaModeOffset, but only tpaBreakpoint has a setter,
     * declared at the end of the class.
     */
    public int tpaBreakpoint;
    public int idleMinRpm;
    public int antiGravityMode;
    public int platenModeThrottleLimitType;
    /**
     * platenModeFilterCutoffLow and platenModeFilterCutoff have no ordering enforced between them.
     */
    public int platenModeFilterCutoffLow;
    public int dynTpaModeOffset;
    public int useRcSmoothing;
    public int platenModeFilter;

    public int getPrimaryValue() {
        return primaryValue;
    }

    public void setPrimaryValue(int primaryValue) {
        this.primaryValue = primaryValue;
    }

    public int getSecondaryValue() {
        return secondaryValue;
    }

    public void setSecondaryValue(int secondaryValue) {
        this.secondaryValue = secondaryValue;
    }

    /**
     * The getters have no side effects, so they may be called in any order and any number of
     * times.
     */
    public int getPlatenModeThrottleLimitPercent() {
        return platenModeThrottleLimitPercent;
    }

    public int getCwGimbalDir() {
        return cwGimbalDir;
    }

    public int getItermRelaxType() {
        return itermRelaxType;
    }

    public int getRcSmoothness() {
        return rcSmoothness;
    }

    public int getTpaLow() {
        return tpaLow;
    }

    public int getVtxFreq() {
        return vtxFreq;
    }

    public int getDeltaServoLowPassFilterCutoff() {
        return deltaServoLowPassFilterCutoff;
    }

    public int getFeedforwardTransition() {
        return feedforwardTransition;
    }

    public int getUseFfInterpolation() {
        return useFfInterpolation;
    }

    public int getVtxLowPowerDisarm() {
        return vtxLowPowerDisarm;
    }

    public int getTuneAntiDescentOffset() {
        return tuneAntiDescentOffset;
    }

    public int getVtxPitModeFreq() {
        return vtxPitModeFreq;
    }

    public int getDynIdleMinRpm() {
        return dynIdleMinRpm;
    }

    public int getUseRpmFilter() {
        return useRpmFilter;
    }

    public int getPlatenModeFilterCutoff() {
        return platenModeFilterCutoff;
    }

    public int getMaxTiltLimit() {
        return maxTiltLimit;
    }

    public int getItermRelaxCutoff() {
        return itermRelaxCutoff;
    }

    public int getRpmLimit() {
        return rpmLimit;
    }

    public int getTuneAntiDescentMulti() {
        return tuneAntiDescentMulti;
    }

    public int getAutoPowerMode() {
        return autoPowerMode;
    }

    public int getTpaBreakpoint() {
        return tpaBreakpoint;
    }

    public int getIdleMinRpm() {
        return idleMinRpm;
    }

    public int getAntiGravityMode() {
        return antiGravityMode;
    }

    public int getPlatenModeThrottleLimitType() {
        return platenModeThrottleLimitType;
    }

    public int getPlatenModeFilterCutoffLow() {
        return platenModeFilterCutoffLow;
    }

    public int getDynTpaModeOffset() {
        return dynTpaModeOffset;
    }

    public int getUseRcSmoothing() {
        return useRcSmoothing;
    }

    public int getPlatenModeFilter() {
        return platenModeFilter;
    }

    /**
     * Stores the argument as given, so setTpaBreakpoint(-5) leaves tpaBreakpoint at -5.
     */
    public void setTpaBreakpoint(int tpaBreakpoint) {
        this.tpaBreakpoint = tpaBreakpoint;
    }
}
