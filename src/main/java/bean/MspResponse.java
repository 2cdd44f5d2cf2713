/*
 * Carries fourteen receiver and stick ints, written through the public fields and read through
 * getters. Much the same set appears in InterpolationSettings, which has stickLow, stickHigh,
 * serialRxProvider and cameraAngle where this class has stickMin, stickMax, provider and
 * fpvCamAngle. Nothing in either class converts one into the other, so a copy between them must
 * map each name by hand.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MspResponse {
    public int rxSpiId;
    /**
     * stickMin, stickCenter and stickMax are not kept in order here.
     */
    public int stickMin;
    public int rxMinUsec;
    public int spektrumSatBind;
    public int interpolation;
    public int stickMax;
    public int provider;
    public int rxMaxUsec;
    public int rxSpiChannelCount;
    public int rxSpiProtocol;
    public int stickCenter;
    public int fpvCamAngle;
    public int interpolationInterval;
    public int airModeThreshold;

    public int getRxSpiId() {
        return rxSpiId;
    }

    public int getStickMin() {
        return stickMin;
    }

    public int getRxMinUsec() {
        return rxMinUsec;
    }

    public int getSpektrumSatBind() {
        return spektrumSatBind;
    }

    public int getInterpolation() {
        return interpolation;
    }

    public int getStickMax() {
        return stickMax;
    }

    public int getProvider() {
        return provider;
    }

    public int getRxMaxUsec() {
        return rxMaxUsec;
    }

    public int getRxSpiChannelCount() {
        return rxSpiChannelCount;
    }

    public int getRxSpiProtocol() {
        return rxSpiProtocol;
    }

    public int getStickCenter() {
        return stickCenter;
    }

    public int getFpvCamAngle() {
        return fpvCamAngle;
    }

    public int getInterpolationInterval() {
        return interpolationInterval;
    }

    public int getAirModeThreshold() {
        return airModeThreshold;
    }
}
