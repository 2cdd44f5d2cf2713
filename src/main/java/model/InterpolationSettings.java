/*
 * Adds receiver and RC-smoothing integers on top of bean.InterpolationSettings. These cover SPI
 * receiver identity and channel counts, the serial provider, interpolation and smoothing choices,
 * stick check thresholds, pulse range, camera angle and the air-mode threshold. Only spiProtocol
 * and serialProvider have setters; every other field is read through its getter and written by
 * assigning the public field. Values are stored exactly as given, so minCheck is not kept below
 * maxCheck and pulseRangeMin is not kept below pulseRangeMax.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class InterpolationSettings extends bean.InterpolationSettings {
    public int spiProtocol;
    public int serialProvider;
    public int rcInterpolation;
    public int rcSmoothingDerivativeCutoff;
    public int spektrumBind;
    /**
     * fpvCamAngle and fpvCamAngleDegrees are two separate fields with separate getters, so writing
     * one does not update the other.
     */
    public int fpvCamAngle;
    public int minCheck;
    public int spiId;
    public int rcSmoothingInputCutoff;
    public int rcSmoothingInputType;
    public int extendedRxOption;
    /**
     * spiChannelCount and rxSpiRfChannelCount are likewise independent counts, and each reads 0
     * until assigned.
     */
    public int spiChannelCount;
    public int rxSpiRfChannelCount;
    public int maxCheck;
    public int rxOption;
    public int airModeActivateThreshold;
    public int pulseRangeMax;
    public int fpvCamAngleDegrees;
    /**
     * rcInterpolationInterval and rcInterpolationChannels sit beside rcInterpolation without being
     * tied to it; changing the mode leaves both as they were.
     */
    public int rcInterpolationInterval;
    public int rcSmoothingType;
    public int midRc;
    public int rcSmoothingDerivativeType;
    public int rcInterpolationChannels;
    public int pulseRangeMin;

    public int getSpiProtocol() {
        return spiProtocol;
    }

    public void setSpiProtocol(int spiProtocol) {
        this.spiProtocol = spiProtocol;
    }

    public int getSerialProvider() {
        return serialProvider;
    }

    public void setSerialProvider(int serialProvider) {
        this.serialProvider = serialProvider;
    }

    /**
     * From here on each value has a getter but no setter.
     */
    public int getRcInterpolation() {
        return rcInterpolation;
    }

    public int getRcSmoothingDerivativeCutoff() {
        return rcSmoothingDerivativeCutoff;
    }

    public int getSpektrumBind() {
        return spektrumBind;
    }

    public int getFpvCamAngle() {
        return fpvCamAngle;
    }

    public int getMinCheck() {
        return minCheck;
    }

    public int getSpiId() {
        return spiId;
    }

    public int getRcSmoothingInputCutoff() {
        return rcSmoothingInputCutoff;
    }

    public int getRcSmoothingInputType() {
        return rcSmoothingInputType;
    }

    public int getExtendedRxOption() {
        return extendedRxOption;
    }

    public int getSpiChannelCount() {
        return spiChannelCount;
    }

    public int getRxSpiRfChannelCount() {
        return rxSpiRfChannelCount;
    }

    public int getMaxCheck() {
        return maxCheck;
    }

    public int getRxOption() {
        return rxOption;
    }

    public int getAirModeActivateThreshold() {
        return airModeActivateThreshold;
    }

    public int getPulseRangeMax() {
        return pulseRangeMax;
    }

    public int getFpvCamAngleDegrees() {
        return fpvCamAngleDegrees;
    }

    public int getRcInterpolationInterval() {
        return rcInterpolationInterval;
    }

    public int getRcSmoothingType() {
        return rcSmoothingType;
    }

    public int getMidRc() {
        return midRc;
    }

    public int getRcSmoothingDerivativeType() {
        return rcSmoothingDerivativeType;
    }

    public int getRcInterpolationChannels() {
        return rcInterpolationChannels;
    }

    public int getPulseRangeMin() {
        return pulseRangeMin;
    }

}
