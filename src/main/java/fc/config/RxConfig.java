package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class RxConfig {
    public int inputType;
    public int rcInterpolation;
    public int autoFactor;
    public int rxMaxUsec;
    public int spiProtocol;
    public int[] elrsUid;
    public int spiChannelCount;
    public int smoothingType;
    public int stickMax;
    public int derivativeType;
    public int setpointCutoff;
    public int autoSmoothness;
    public int spiId;
    public int smoothingMode;
    public int serialRxProvider;
    public int spektrumSatBind;
    public int rcInterpolationInterval;
    public int rxMinUsec;
    public int usbType;
    public int feedforwardCutoff;
    public int stickMin;
    public int stickCenter;
    public int interpolationChannels;
    public int fpvCamAngle;
    public int throttleCutoff;
    public int airModeActivateThreshold;

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setRcInterpolation(int rcInterpolation) {
        this.rcInterpolation = rcInterpolation;
    }

    public void setAutoFactor(int autoFactor) {
        this.autoFactor = autoFactor;
    }

    public void setRxMaxUsec(int rxMaxUsec) {
        this.rxMaxUsec = rxMaxUsec;
    }

    public void setSpiProtocol(int spiProtocol) {
        this.spiProtocol = spiProtocol;
    }

    public void setElrsUid(int[] elrsUid) {
        this.elrsUid = elrsUid;
    }

    public void setSpiChannelCount(int spiChannelCount) {
        this.spiChannelCount = spiChannelCount;
    }

    public void setSmoothingType(int smoothingType) {
        this.smoothingType = smoothingType;
    }

    public void setStickMax(int stickMax) {
        this.stickMax = stickMax;
    }

    public void setDerivativeType(int derivativeType) {
        this.derivativeType = derivativeType;
    }

    public void setSetpointCutoff(int setpointCutoff) {
        this.setpointCutoff = setpointCutoff;
    }

    public void setAutoSmoothness(int autoSmoothness) {
        this.autoSmoothness = autoSmoothness;
    }

    public void setSpiId(int spiId) {
        this.spiId = spiId;
    }

    public void setSmoothingMode(int smoothingMode) {
        this.smoothingMode = smoothingMode;
    }

    public void setSerialRxProvider(int serialRxProvider) {
        this.serialRxProvider = serialRxProvider;
    }

    public void setSpektrumSatBind(int spektrumSatBind) {
        this.spektrumSatBind = spektrumSatBind;
    }

    public void setRcInterpolationInterval(int rcInterpolationInterval) {
        this.rcInterpolationInterval = rcInterpolationInterval;
    }

    public void setRxMinUsec(int rxMinUsec) {
        this.rxMinUsec = rxMinUsec;
    }

    public void setUsbType(int usbType) {
        this.usbType = usbType;
    }

    public void setFeedforwardCutoff(int feedforwardCutoff) {
        this.feedforwardCutoff = feedforwardCutoff;
    }

    public void setStickMin(int stickMin) {
        this.stickMin = stickMin;
    }

    public void setStickCenter(int stickCenter) {
        this.stickCenter = stickCenter;
    }

    public void setInterpolationChannels(int interpolationChannels) {
        this.interpolationChannels = interpolationChannels;
    }

    public void setFpvCamAngle(int fpvCamAngle) {
        this.fpvCamAngle = fpvCamAngle;
    }

    public void setThrottleCutoff(int throttleCutoff) {
        this.throttleCutoff = throttleCutoff;
    }

    public void setAirModeActivateThreshold(int airModeActivateThreshold) {
        this.airModeActivateThreshold = airModeActivateThreshold;
    }
}
