/*
 * Adds receiver, stick, smoothing and derivative-filter ints to whatever fc.config.SensorSnapshot
 * already carries, so an instance can be passed wherever that type is expected. Callers fill the
 * public fields directly and read them through the getters, since no setters exist.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class InterpolationSettings extends fc.config.SensorSnapshot {
    /**
     * inputFilterType with inputCutoff, and derivativeFilterType with derivativeCutoff, form two
     * type-and-cutoff pairs. A cutoff of 0 is stored like any other value, and its meaning is left
     * to whoever reads these fields.
     */
    public int inputFilterType;
    public int channelsSmoothed;
    public int serialRxProvider;
    public int rxSpiChannelCount;
    /**
     * stickLow, stickCenter and stickHigh are separate ints and nothing here keeps them in order.
     * A caller that needs low below center below high must check that itself.
     */
    public int stickCenter;
    public int smoothingAutoFactor;
    public int rxExtraFlag;
    public int stickLow;
    public int derivativeFilterType;
    public int derivativeCutoff;
    /**
     * rxMinUsec and rxMaxUsec are also stored apart, with no check that min is below max.
     */
    public int rxMaxUsec;
    public int cameraAngle;
    public int rxSpiProtocol;
    public int interpolationInterval;
    public int rxSpiId;
    public int rxMinUsec;
    public int spektrumSatBind;
    public int interpolation;
    public int smoothingType;
    public int stickHigh;
    public int inputCutoff;
    public int airModeThreshold;

    public int getInputFilterType() {
        return inputFilterType;
    }

    public int getChannelsSmoothed() {
        return channelsSmoothed;
    }

    public int getSerialRxProvider() {
        return serialRxProvider;
    }

    public int getRxSpiChannelCount() {
        return rxSpiChannelCount;
    }

    public int getStickCenter() {
        return stickCenter;
    }

    public int getSmoothingAutoFactor() {
        return smoothingAutoFactor;
    }

    public int getRxExtraFlag() {
        return rxExtraFlag;
    }

    public int getStickLow() {
        return stickLow;
    }

    public int getDerivativeFilterType() {
        return derivativeFilterType;
    }

    public int getDerivativeCutoff() {
        return derivativeCutoff;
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

    public int getInterpolationInterval() {
        return interpolationInterval;
    }

    public int getRxSpiId() {
        return rxSpiId;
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

    public int getSmoothingType() {
        return smoothingType;
    }

    public int getStickHigh() {
        return stickHigh;
    }

    public int getInputCutoff() {
        return inputCutoff;
    }

    public int getAirModeThreshold() {
        return airModeThreshold;
    }
}
