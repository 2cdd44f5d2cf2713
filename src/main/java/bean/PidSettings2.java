/*
 * Carries sixteen int PID-tuning values, written through the public fields and read only through
 * getters. Related limits sit side by side but are stored apart: rateAccelLimit with
 * yawRateAccelLimit, the two iterm ignore rates, and itermThrottleGain with
 * itermThrottleThreshold. No relation between them is enforced.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class PidSettings2 {
    public int rateAccelLimit;
    public int setpointRelaxRatio;
    public int itermAcceleratorGain;
    public int yawItermIgnoreRate;
    public int yawPLimit;
    public int yawRateAccelLimit;
    public int levelAngleLimit;
    public int itermThrottleThreshold;
    public int dtermSetpointWeight;
    /**
     * toleranceBand and toleranceBandReduction are separate ints, so a reduction larger than the
     * band is stored as given.
     */
    public int toleranceBand;
    public int toleranceBandReduction;
    public int levelSensitivity;
    public int rollPitchItermIgnoreRate;
    public int vbatPidCompensation;
    /**
     * deltaMethod and vbatPidCompensation are bare ints, and any mode codes or on/off meanings
     * they carry come from the code that fills them.
     */
    public int deltaMethod;
    public int itermThrottleGain;

    public int getRateAccelLimit() {
        return rateAccelLimit;
    }

    public int getSetpointRelaxRatio() {
        return setpointRelaxRatio;
    }

    public int getItermAcceleratorGain() {
        return itermAcceleratorGain;
    }

    public int getYawItermIgnoreRate() {
        return yawItermIgnoreRate;
    }

    public int getYawPLimit() {
        return yawPLimit;
    }

    public int getYawRateAccelLimit() {
        return yawRateAccelLimit;
    }

    public int getLevelAngleLimit() {
        return levelAngleLimit;
    }

    public int getItermThrottleThreshold() {
        return itermThrottleThreshold;
    }

    public int getDtermSetpointWeight() {
        return dtermSetpointWeight;
    }

    public int getToleranceBand() {
        return toleranceBand;
    }

    public int getToleranceBandReduction() {
        return toleranceBandReduction;
    }

    public int getLevelSensitivity() {
        return levelSensitivity;
    }

    public int getRollPitchItermIgnoreRate() {
        return rollPitchItermIgnoreRate;
    }

    public int getVbatPidCompensation() {
        return vbatPidCompensation;
    }

    public int getDeltaMethod() {
        return deltaMethod;
    }

    public int getItermThrottleGain() {
        return itermThrottleGain;
    }
}
