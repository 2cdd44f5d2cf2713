package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class InterpolationSettings {
    public int spiProtocol;
    public int serialProvider;
    public int rcInterpolation;
    public int serialRxProvider;
    public int rcSmoothingDerivativeCutoff;
    public int rxSpiChannelCount;
    public int spektrumBind;
    public int stickCenter;
    public int fpvCamAngle;
    public int stickLow;
    public int minCheck;
    public int spiId;
    public int rcSmoothingInputCutoff;
    public int rcSmoothingInputType;
    public int extendedRxOption;
    public int spiChannelCount;
    public int rxSpiRfChannelCount;
    public int rxMaxUsec;
    public int rxSpiProtocol;
    public int maxCheck;
    public int rxOption;
    public int rxSpiId;
    public int airModeActivateThreshold;
    public int rxMinUsec;
    public int spektrumSatBind;
    public int pulseRangeMax;
    public int fpvCamAngleDegrees;
    public int rcInterpolationInterval;
    public int rcSmoothingType;
    public int stickHigh;
    public int midRc;
    public int rcSmoothingDerivativeType;
    public int rcInterpolationChannels;
    public int pulseRangeMin;
    public int airModeThreshold;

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

    public int getRcInterpolation() {
        return rcInterpolation;
    }

    public int getSerialRxProvider() {
        return serialRxProvider;
    }

    public int getRcSmoothingDerivativeCutoff() {
        return rcSmoothingDerivativeCutoff;
    }

    public int getRxSpiChannelCount() {
        return rxSpiChannelCount;
    }

    public int getSpektrumBind() {
        return spektrumBind;
    }

    public int getStickCenter() {
        return stickCenter;
    }

    public int getFpvCamAngle() {
        return fpvCamAngle;
    }

    public int getStickLow() {
        return stickLow;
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

    public int getRxMaxUsec() {
        return rxMaxUsec;
    }

    public int getRxSpiProtocol() {
        return rxSpiProtocol;
    }

    public int getMaxCheck() {
        return maxCheck;
    }

    public int getRxOption() {
        return rxOption;
    }

    public int getRxSpiId() {
        return rxSpiId;
    }

    public int getAirModeActivateThreshold() {
        return airModeActivateThreshold;
    }

    public int getRxMinUsec() {
        return rxMinUsec;
    }

    public int getSpektrumSatBind() {
        return spektrumSatBind;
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

    public int getStickHigh() {
        return stickHigh;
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

    public int getAirModeThreshold() {
        return airModeThreshold;
    }
}
