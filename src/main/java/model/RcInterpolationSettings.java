/*
 * Gathers receiver, smoothing, interpolation and stick range settings as ints in one object. Every
 * field is public with a getter and no setter, so whatever fills it assigns fields directly, and
 * unassigned fields read as zero. Several fields come in near-duplicate pairs or triples. Each one
 * is stored independently, so a value written under one name never shows up under another.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class RcInterpolationSettings {
    public int inputFilterType;
    public int airModeThreshold;
    public int rcInterpolation;
    public int channelsSmoothed;
    public int serialRxProvider;
    public int setpointCutoff;
    public int rxOptions;
    /**
     * Kept apart from derivativeCutoff. The two are never synchronized, so a reader must use
     * whichever one the writer set.
     */
    public int rcSmoothingDerivativeCutoff;
    public int type;
    public int rxSpiChannelCount;
    public int ginematicYaw;
    public int stickCenter;
    /**
     * One of three camera angle fields, together with fpvCamAngleDegrees and cameraAngle. Each
     * holds whatever was stored in it, and none is converted from another.
     */
    public int fpvCamAngle;
    /**
     * Separate from rcSmoothingAutoFactor and autoFactor, and all three may hold different values
     * at once.
     */
    public int smoothingAutoFactor;
    /**
     * The fields stickMin, stickLow, stickCenter, midRc, stickHigh and stickMax, plus minCheck and
     * maxCheck, are never checked for order. For example, a stickLow above stickHigh is stored as
     * given.
     */
    public int stickLow;
    public int derivativeFilterType;
    /**
     * Independent of inputCutoff and setpointCutoff. A zero here cannot be told apart from a field
     * that was never assigned.
     */
    public int rcSmoothingInputCutoff;
    public int rcSmoothingInputType;
    public int rcSmoothingMode;
    public int derivativeCutoff;
    /**
     * Distinct from rxOptions. Both are plain ints, and any bit meaning is left to the code that
     * reads them.
     */
    public int rxOptionFlags;
    public int feedforwardFilterType;
    public int setpointFilterType;
    /**
     * Distinct from rxSpiChannelCount, just as spiRxProtocol is distinct from rxSpiProtocol.
     */
    public int rxSpiRfChannelCount;
    /**
     * Held apart from serialRxProvider, so filling one leaves the other at zero.
     */
    public int rxProvider;
    public int rxMaxUsec;
    public int cameraAngle;
    public int rxSpiProtocol;
    public int inputCutoff;
    public int maxCheck;
    public int rxSpiId;
    /**
     * Separate from airModeThreshold. A reader that picks the wrong one gets zero if only the
     * other was filled.
     */
    public int airModeActivateThreshold;
    public int rcSmoothingAutoFactor;
    public int fastSbus;
    /**
     * Together with rxMaxUsec, pulseRangeMin and pulseRangeMax, this forms two independent min/max
     * pairs. Neither pair is checked to have its min below its max.
     */
    public int rxMinUsec;
    public int spektrumSatBind;
    public int smoothingType;
    public int rcSmoothingAutoSmoothness;
    public int pulseRangeMax;
    public int fpvCamAngleDegrees;
    public int rcInterpolationInterval;
    public int usbType;
    public int feedforwardCutoff;
    /**
     * Independent of rcSmoothingMode and interpolationMode, just as smoothingType is independent
     * of rcSmoothingType and type.
     */
    public int smoothingMode;
    public int rcSmoothingType;
    public int usbCdcHidType;
    public int pulseRangeMin;
    public int stickMin;
    public int stickMax;
    public int spiRxProtocol;
    public int stickHigh;
    public int midRc;
    public int rcSmoothingDerivativeType;
    /**
     * Independent of channelsSmoothed, so the two can disagree.
     */
    public int rcInterpolationChannels;
    public int rcSmoothingFactor;
    public int autoFactor;
    public int interpolationMode;
    /**
     * Independent of rcInterpolationInterval; neither is derived from the other.
     */
    public int interpolationInterval;
    public int minCheck;

    public int getInputFilterType() {
        return inputFilterType;
    }

    public int getAirModeThreshold() {
        return airModeThreshold;
    }

    public int getRcInterpolation() {
        return rcInterpolation;
    }

    public int getChannelsSmoothed() {
        return channelsSmoothed;
    }

    public int getSerialRxProvider() {
        return serialRxProvider;
    }

    public int getSetpointCutoff() {
        return setpointCutoff;
    }

    public int getRxOptions() {
        return rxOptions;
    }

    public int getRcSmoothingDerivativeCutoff() {
        return rcSmoothingDerivativeCutoff;
    }

    public int getType() {
        return type;
    }

    public int getRxSpiChannelCount() {
        return rxSpiChannelCount;
    }

    public int getGinematicYaw() {
        return ginematicYaw;
    }

    public int getStickCenter() {
        return stickCenter;
    }

    public int getFpvCamAngle() {
        return fpvCamAngle;
    }

    public int getSmoothingAutoFactor() {
        return smoothingAutoFactor;
    }

    public int getStickLow() {
        return stickLow;
    }

    public int getDerivativeFilterType() {
        return derivativeFilterType;
    }

    public int getRcSmoothingInputCutoff() {
        return rcSmoothingInputCutoff;
    }

    public int getRcSmoothingInputType() {
        return rcSmoothingInputType;
    }

    public int getRcSmoothingMode() {
        return rcSmoothingMode;
    }

    public int getDerivativeCutoff() {
        return derivativeCutoff;
    }

    public int getRxOptionFlags() {
        return rxOptionFlags;
    }

    public int getFeedforwardFilterType() {
        return feedforwardFilterType;
    }

    public int getSetpointFilterType() {
        return setpointFilterType;
    }

    public int getRxSpiRfChannelCount() {
        return rxSpiRfChannelCount;
    }

    public int getRxProvider() {
        return rxProvider;
    }

    public int getRxMaxUsec() {
        return rxMaxUsec;
    }

    public int getCameraAngle() {
        return cameraAngle;
    }

    public int getRxSpiProtocol() {
        return rxSpiProtocol;
    }

    public int getInputCutoff() {
        return inputCutoff;
    }

    public int getMaxCheck() {
        return maxCheck;
    }

    public int getRxSpiId() {
        return rxSpiId;
    }

    public int getAirModeActivateThreshold() {
        return airModeActivateThreshold;
    }

    public int getRcSmoothingAutoFactor() {
        return rcSmoothingAutoFactor;
    }

    public int getFastSbus() {
        return fastSbus;
    }

    public int getRxMinUsec() {
        return rxMinUsec;
    }

    public int getSpektrumSatBind() {
        return spektrumSatBind;
    }

    public int getSmoothingType() {
        return smoothingType;
    }

    public int getRcSmoothingAutoSmoothness() {
        return rcSmoothingAutoSmoothness;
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

    public int getUsbType() {
        return usbType;
    }

    public int getFeedforwardCutoff() {
        return feedforwardCutoff;
    }

    public int getSmoothingMode() {
        return smoothingMode;
    }

    public int getRcSmoothingType() {
        return rcSmoothingType;
    }

    public int getUsbCdcHidType() {
        return usbCdcHidType;
    }

    public int getPulseRangeMin() {
        return pulseRangeMin;
    }

    public int getStickMin() {
        return stickMin;
    }

    public int getStickMax() {
        return stickMax;
    }

    public int getSpiRxProtocol() {
        return spiRxProtocol;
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

    public int getRcSmoothingFactor() {
        return rcSmoothingFactor;
    }

    public int getAutoFactor() {
        return autoFactor;
    }

    public int getInterpolationMode() {
        return interpolationMode;
    }

    public int getInterpolationInterval() {
        return interpolationInterval;
    }

    public int getMinCheck() {
        return minCheck;
    }
}
