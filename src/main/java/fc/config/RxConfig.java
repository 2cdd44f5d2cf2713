/*
 * Receives the receiver configuration one value at a time and writes each value into every holder
 * a screen may read: its own field, one or more inherited InterpolationSettings fields, and one
 * inherited snapshot field. A chained assignment such as a = b = value leaves every target equal,
 * because a Java assignment evaluates to the value it stored. A new alias has to be added to the
 * matching setter, or one family of screens keeps showing the old value while another shows the
 * new one.
 */
package fc.config;

/**
 * The receiver config reply (44). The BTFL receiver, configuration and failsafe screens read it as
 * the SensorSnapshot it extends, whose fields hold the values in the reply's order (serial RX
 * provider = accX, stick max/center/min = accY/accZ/gyroX, ..., ELRS UID = history); the BTTR/EMUF
 * tabs read it as the InterpolationSettings holders it extends. Each setter fills all of them.
 */
public class RxConfig extends q9.InterpolationSettings implements e.MspResponse {
    public int inputType;
    public int autoFactor;
    /**
     * setElrsUid stores the array reference in both this field and history, so a change to an
     * element through either field is seen through both.
     */
    public int[] elrsUid;
    public int stickMax;
    public int derivativeType;
    public int setpointCutoff;
    public int autoSmoothness;
    public int smoothingMode;
    public int usbType;
    public int feedforwardCutoff;
    public int stickMin;
    public int interpolationChannels;
    public int throttleCutoff;

    public void setInputType(int inputType) {
        // After this call inputFilterType, rcSmoothingInputType, inputType and rssi all hold the
        // same int.
        inputFilterType = rcSmoothingInputType = inputType;
        this.inputType = inputType;
        rssi = inputType;
    }

    public void setRcInterpolation(int rcInterpolation) {
        interpolation = interpolationType = rcInterpolation;
        this.rcInterpolation = rcInterpolation;
        magY = rcInterpolation;
    }

    public void setAutoFactor(int autoFactor) {
        smoothingAutoFactor = autoFactor;
        this.autoFactor = autoFactor;
        airspeed = autoFactor;
    }

    /**
     * The maximum pulse goes to pulseRangeMax, rxMaxValue, its own field and magX; for example,
     * setRxMaxUsec(2115) leaves all four at 2115.
     */
    public void setRxMaxUsec(int rxMaxUsec) {
        pulseRangeMax = rxMaxValue = rxMaxUsec;
        this.rxMaxUsec = rxMaxUsec;
        magX = rxMaxUsec;
    }

    public void setSpiProtocol(int spiProtocol) {
        rxSpiProtocol = spiRxProtocol = spiProtocol;
        this.spiProtocol = spiProtocol;
        baroTemp = spiProtocol;
    }

    public void setElrsUid(int[] elrsUid) {
        this.elrsUid = elrsUid;
        history = elrsUid;
    }

    public void setSpiChannelCount(int spiChannelCount) {
        // Four names in one chain plus gpsLon; setSpiChannelCount(8) leaves all five at 8.
        rxSpiChannelCount = rxSpiRfChannelCount = spiRxChannelCount = spiChannelCount;
        this.spiChannelCount = spiChannelCount;
        gpsLon = spiChannelCount;
    }

    public void setSmoothingType(int smoothingType) {
        rcSmoothingType = smoothingType;
        this.smoothingType = smoothingType;
        gpsCourse = smoothingType;
    }

    public void setStickMax(int stickMax) {
        // The stick limits mirror into stickHigh/maxCheck here and stickLow/minCheck in
        // setStickMin, so both naming schemes report the same range.
        stickHigh = maxCheck = stickMax;
        this.stickMax = stickMax;
        accY = stickMax;
    }

    public void setDerivativeType(int derivativeType) {
        derivativeFilterType = rcSmoothingDerivativeType = derivativeType;
        this.derivativeType = derivativeType;
        battery = derivativeType;
    }

    public void setSetpointCutoff(int setpointCutoff) {
        // The setpoint cutoff fills the three input-cutoff names; setFeedforwardCutoff fills the
        // three derivative-cutoff names in the same way.
        inputCutoff = rcSmoothingInputCutoff = smoothingInputCutoff = setpointCutoff;
        this.setpointCutoff = setpointCutoff;
        voltage = setpointCutoff;
    }

    public void setAutoSmoothness(int autoSmoothness) {
        // autoSmoothness, smoothingMode, usbType, throttleCutoff and elrsUid have no chained
        // alias: each reaches only its own field and one snapshot field.
        this.autoSmoothness = autoSmoothness;
        throttle = autoSmoothness;
    }

    public void setSpiId(int spiId) {
        rxSpiId = spiRxId = spiId;
        this.spiId = spiId;
        gpsLat = spiId;
    }

    public void setSmoothingMode(int smoothingMode) {
        this.smoothingMode = smoothingMode;
        roll = smoothingMode;
    }

    public void setSerialRxProvider(int serialRxProvider) {
        // This is the value getType hands to e.MspResponse readers.
        serialProvider = serialRxProvider;
        this.serialRxProvider = serialRxProvider;
        accX = serialRxProvider;
    }

    public void setSpektrumSatBind(int spektrumSatBind) {
        spektrumBind = rxBindOption = spektrumSatBind;
        this.spektrumSatBind = spektrumSatBind;
        gyroY = spektrumSatBind;
    }

    public void setRcInterpolationInterval(int rcInterpolationInterval) {
        interpolationInterval = rcInterpolationInterval;
        this.rcInterpolationInterval = rcInterpolationInterval;
        magZ = rcInterpolationInterval;
    }

    public void setRxMinUsec(int rxMinUsec) {
        // The minimum pulse has the single alias pulseRangeMin, while the maximum also fills
        // rxMaxValue.
        pulseRangeMin = rxMinUsec;
        this.rxMinUsec = rxMinUsec;
        gyroZ = rxMinUsec;
    }

    public void setUsbType(int usbType) {
        this.usbType = usbType;
        motorCount = usbType;
    }

    public void setFeedforwardCutoff(int feedforwardCutoff) {
        derivativeCutoff = rcSmoothingDerivativeCutoff = smoothingDerivativeCutoff = feedforwardCutoff;
        this.feedforwardCutoff = feedforwardCutoff;
        current = feedforwardCutoff;
    }

    public void setStickMin(int stickMin) {
        stickLow = minCheck = stickMin;
        this.stickMin = stickMin;
        gyroX = stickMin;
    }

    public void setStickCenter(int stickCenter) {
        midRc = stickCenter;
        this.stickCenter = stickCenter;
        accZ = stickCenter;
    }

    public void setInterpolationChannels(int interpolationChannels) {
        channelsSmoothed = rcInterpolationChannels = interpolationChannels;
        this.interpolationChannels = interpolationChannels;
        gpsSpeed = interpolationChannels;
    }

    public void setFpvCamAngle(int fpvCamAngle) {
        cameraAngle = fpvCamAngleDegrees = fpvCamAngle;
        this.fpvCamAngle = fpvCamAngle;
        gpsAlt = fpvCamAngle;
    }

    public void setThrottleCutoff(int throttleCutoff) {
        this.throttleCutoff = throttleCutoff;
        altitude = throttleCutoff;
    }

    public void setAirModeActivateThreshold(int airModeActivateThreshold) {
        airModeThreshold = airModeActivateThreshold;
        this.airModeActivateThreshold = airModeActivateThreshold;
        baroPressure = airModeActivateThreshold;
    }

    // what the oldest screens read, as e.MspResponse

    public int getType() {
        // Delegates to the inherited getSerialRxProvider, so e.MspResponse readers get the serial
        // RX provider under the name getType.
        return getSerialRxProvider();
    }

    public void setRxSpiProtocol(int rxSpiProtocol) {
        // Forwarding here, instead of setting one field, makes this name fill the SPI protocol
        // aliases and baroTemp too.
        setSpiProtocol(rxSpiProtocol);
    }
}
