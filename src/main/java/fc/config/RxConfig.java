package fc.config;

/**
 * The receiver config reply (44). The BTFL receiver, configuration and failsafe screens read it as
 * the SensorSnapshot it extends, whose fields hold the values in the reply's order (serial RX
 * provider = accX, stick max/center/min = accY/accZ/gyroX, ..., ELRS UID = history); each setter
 * fills both.
 */
public class RxConfig extends SensorSnapshot {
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
        rssi = inputType;
    }

    public void setRcInterpolation(int rcInterpolation) {
        this.rcInterpolation = rcInterpolation;
        magY = rcInterpolation;
    }

    public void setAutoFactor(int autoFactor) {
        this.autoFactor = autoFactor;
        airspeed = autoFactor;
    }

    public void setRxMaxUsec(int rxMaxUsec) {
        this.rxMaxUsec = rxMaxUsec;
        magX = rxMaxUsec;
    }

    public void setSpiProtocol(int spiProtocol) {
        this.spiProtocol = spiProtocol;
        baroTemp = spiProtocol;
    }

    public void setElrsUid(int[] elrsUid) {
        this.elrsUid = elrsUid;
        history = elrsUid;
    }

    public void setSpiChannelCount(int spiChannelCount) {
        this.spiChannelCount = spiChannelCount;
        gpsLon = spiChannelCount;
    }

    public void setSmoothingType(int smoothingType) {
        this.smoothingType = smoothingType;
        gpsCourse = smoothingType;
    }

    public void setStickMax(int stickMax) {
        this.stickMax = stickMax;
        accY = stickMax;
    }

    public void setDerivativeType(int derivativeType) {
        this.derivativeType = derivativeType;
        battery = derivativeType;
    }

    public void setSetpointCutoff(int setpointCutoff) {
        this.setpointCutoff = setpointCutoff;
        voltage = setpointCutoff;
    }

    public void setAutoSmoothness(int autoSmoothness) {
        this.autoSmoothness = autoSmoothness;
        throttle = autoSmoothness;
    }

    public void setSpiId(int spiId) {
        this.spiId = spiId;
        gpsLat = spiId;
    }

    public void setSmoothingMode(int smoothingMode) {
        this.smoothingMode = smoothingMode;
        roll = smoothingMode;
    }

    public void setSerialRxProvider(int serialRxProvider) {
        this.serialRxProvider = serialRxProvider;
        accX = serialRxProvider;
    }

    public void setSpektrumSatBind(int spektrumSatBind) {
        this.spektrumSatBind = spektrumSatBind;
        gyroY = spektrumSatBind;
    }

    public void setRcInterpolationInterval(int rcInterpolationInterval) {
        this.rcInterpolationInterval = rcInterpolationInterval;
        magZ = rcInterpolationInterval;
    }

    public void setRxMinUsec(int rxMinUsec) {
        this.rxMinUsec = rxMinUsec;
        gyroZ = rxMinUsec;
    }

    public void setUsbType(int usbType) {
        this.usbType = usbType;
        motorCount = usbType;
    }

    public void setFeedforwardCutoff(int feedforwardCutoff) {
        this.feedforwardCutoff = feedforwardCutoff;
        current = feedforwardCutoff;
    }

    public void setStickMin(int stickMin) {
        this.stickMin = stickMin;
        gyroX = stickMin;
    }

    public void setStickCenter(int stickCenter) {
        this.stickCenter = stickCenter;
        accZ = stickCenter;
    }

    public void setInterpolationChannels(int interpolationChannels) {
        this.interpolationChannels = interpolationChannels;
        gpsSpeed = interpolationChannels;
    }

    public void setFpvCamAngle(int fpvCamAngle) {
        this.fpvCamAngle = fpvCamAngle;
        gpsAlt = fpvCamAngle;
    }

    public void setThrottleCutoff(int throttleCutoff) {
        this.throttleCutoff = throttleCutoff;
        altitude = throttleCutoff;
    }

    public void setAirModeActivateThreshold(int airModeActivateThreshold) {
        this.airModeActivateThreshold = airModeActivateThreshold;
        baroPressure = airModeActivateThreshold;
    }
}
