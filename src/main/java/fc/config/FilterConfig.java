/*
 * Holds one filter configuration in named fields and exposes it three ways: the fields themselves,
 * the inherited AdvancedSettings fields that most setters also fill, and getters under the names
 * two older interfaces use. A value reaches the inherited copy only through its setter; writing a
 * public field directly updates that field alone. mode, order, sampleRate, cutoffHz, the
 * accelerometer notch pair, dtermLpfHz, gyroSoftLpfHz, gyroStage2LpfHz and yawLpfHz have neither
 * an inherited copy nor a getter, so they are read only from their own fields.
 */
package fc.config;

// The BTFL motors screen reads the filter config reply (92) as the model.AdvancedSettings this
// extends, whose fields hold the values in the order it sends them back (93); the setters fill both.
public class FilterConfig extends model.AdvancedSettings implements e.FilterConfig {
    public int mode;
    public int order;
    public int sampleRate;
    /**
     * cutoffHz is the only float field here; every other value is a whole number.
     */
    public float cutoffHz;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setCutoffHz(float cutoffHz) {
        this.cutoffHz = cutoffHz;
    }

    public int accNotchCutoff;

    public void setAccNotchCutoff(int accNotchCutoff) {
        this.accNotchCutoff = accNotchCutoff;
    }

    public int accNotchHz;

    public void setAccNotchHz(int accNotchHz) {
        this.accNotchHz = accNotchHz;
    }

    public int dtermLowpass2Hz;

    public void setDtermLowpass2Hz(int dtermLowpass2Hz) {
        this.dtermLowpass2Hz = dtermLowpass2Hz;
        // The inherited field is paired by position, not by meaning, so rpmLimit carries the
        // second D-term lowpass frequency. Moving a pairing changes what the AdvancedSettings
        // readers see for both values.
        rpmLimit = dtermLowpass2Hz;
    }

    public int dtermLowpass2Type;

    public void setDtermLowpass2Type(int dtermLowpass2Type) {
        this.dtermLowpass2Type = dtermLowpass2Type;
        platenModeFilter = dtermLowpass2Type;
    }

    public int dtermLowpassDynMaxHz;

    public void setDtermLowpassDynMaxHz(int dtermLowpassDynMaxHz) {
        this.dtermLowpassDynMaxHz = dtermLowpassDynMaxHz;
        platenModeThrottleLimitPercent = dtermLowpassDynMaxHz;
    }

    public int dtermLowpassDynMinHz;

    public void setDtermLowpassDynMinHz(int dtermLowpassDynMinHz) {
        this.dtermLowpassDynMinHz = dtermLowpassDynMinHz;
        platenModeThrottleLimitType = dtermLowpassDynMinHz;
    }

    public int dtermLowpassHz;

    public void setDtermLowpassHz(int dtermLowpassHz) {
        this.dtermLowpassHz = dtermLowpassHz;
        dynIdleMinRpm = dtermLowpassHz;
    }

    public int dtermLowpassType;

    public void setDtermLowpassType(int dtermLowpassType) {
        this.dtermLowpassType = dtermLowpassType;
        useFfInterpolation = dtermLowpassType;
    }

    public int dtermLpfHz;

    public void setDtermLpfHz(int dtermLpfHz) {
        this.dtermLpfHz = dtermLpfHz;
    }

    public int dtermNotchCutoff;

    public void setDtermNotchCutoff(int dtermNotchCutoff) {
        this.dtermNotchCutoff = dtermNotchCutoff;
        rcSmoothness = dtermNotchCutoff;
    }

    public int dtermNotchHz;

    public void setDtermNotchHz(int dtermNotchHz) {
        this.dtermNotchHz = dtermNotchHz;
        feedforwardTransition = dtermNotchHz;
    }

    public int dynLpfCurveExpo;

    public void setDynLpfCurveExpo(int dynLpfCurveExpo) {
        this.dynLpfCurveExpo = dynLpfCurveExpo;
        dynTpaModeOffset = dynLpfCurveExpo;
    }

    public int dynNotchCount;

    public void setDynNotchCount(int dynNotchCount) {
        this.dynNotchCount = dynNotchCount;
        // The notch count and Q go into the generic inherited primaryValue and secondaryValue
        // slots, so code reading those names sees these two numbers.
        primaryValue = dynNotchCount;
    }

    public int dynNotchMaxHz;

    public void setDynNotchMaxHz(int dynNotchMaxHz) {
        this.dynNotchMaxHz = dynNotchMaxHz;
        maxTiltLimit = dynNotchMaxHz;
    }

    public int dynNotchMinHz;

    public void setDynNotchMinHz(int dynNotchMinHz) {
        this.dynNotchMinHz = dynNotchMinHz;
        deltaServoLowPassFilterCutoff = dynNotchMinHz;
    }

    public int dynNotchQ;

    public void setDynNotchQ(int dynNotchQ) {
        this.dynNotchQ = dynNotchQ;
        secondaryValue = dynNotchQ;
    }

    public int dynNotchRange;

    public void setDynNotchRange(int dynNotchRange) {
        this.dynNotchRange = dynNotchRange;
        cwGimbalDir = dynNotchRange;
    }

    public int dynNotchWidthPercent;

    public void setDynNotchWidthPercent(int dynNotchWidthPercent) {
        this.dynNotchWidthPercent = dynNotchWidthPercent;
        autoPowerMode = dynNotchWidthPercent;
    }

    public int gyro32kHzHardwareLpf;

    public void setGyro32kHzHardwareLpf(int gyro32kHzHardwareLpf) {
        this.gyro32kHzHardwareLpf = gyro32kHzHardwareLpf;
        useRcSmoothing = gyro32kHzHardwareLpf;
    }

    public int gyroHardwareLpf;

    public void setGyroHardwareLpf(int gyroHardwareLpf) {
        this.gyroHardwareLpf = gyroHardwareLpf;
        useRpmFilter = gyroHardwareLpf;
    }

    public int gyroLowpass2Hz;

    public void setGyroLowpass2Hz(int gyroLowpass2Hz) {
        this.gyroLowpass2Hz = gyroLowpass2Hz;
        vtxFreq = gyroLowpass2Hz;
    }

    public int gyroLowpass2Type;

    public void setGyroLowpass2Type(int gyroLowpass2Type) {
        this.gyroLowpass2Type = gyroLowpass2Type;
        // Type codes and frequencies share inherited slots freely: the second gyro lowpass type
        // lands in vtxPitModeFreq, and its frequency, just above, in vtxFreq.
        vtxPitModeFreq = gyroLowpass2Type;
    }

    public int gyroLowpassDynMaxHz;

    public void setGyroLowpassDynMaxHz(int gyroLowpassDynMaxHz) {
        this.gyroLowpassDynMaxHz = gyroLowpassDynMaxHz;
        platenModeFilterCutoffLow = gyroLowpassDynMaxHz;
    }

    public int gyroLowpassDynMinHz;

    public void setGyroLowpassDynMinHz(int gyroLowpassDynMinHz) {
        this.gyroLowpassDynMinHz = gyroLowpassDynMinHz;
        platenModeFilterCutoff = gyroLowpassDynMinHz;
    }

    public int gyroLowpassHz;

    /**
     * antiGravityMode receives the gyro lowpass frequency, which getGyroLowpassHz and
     * getGyroLowpassFrequency both return from the named field.
     */
    public void setGyroLowpassHz(int gyroLowpassHz) {
        this.gyroLowpassHz = gyroLowpassHz;
        antiGravityMode = gyroLowpassHz;
    }

    public int gyroLowpassType;

    public void setGyroLowpassType(int gyroLowpassType) {
        this.gyroLowpassType = gyroLowpassType;
        vtxLowPowerDisarm = gyroLowpassType;
    }

    public int gyroNotch2Cutoff;

    public void setGyroNotch2Cutoff(int gyroNotch2Cutoff) {
        this.gyroNotch2Cutoff = gyroNotch2Cutoff;
        itermRelaxType = gyroNotch2Cutoff;
    }

    public int gyroNotch2Hz;

    public void setGyroNotch2Hz(int gyroNotch2Hz) {
        this.gyroNotch2Hz = gyroNotch2Hz;
        itermRelaxCutoff = gyroNotch2Hz;
    }

    public int gyroNotchCutoff;

    public void setGyroNotchCutoff(int gyroNotchCutoff) {
        this.gyroNotchCutoff = gyroNotchCutoff;
        // The only mirror that goes through an inherited method rather than a field write, so
        // anything setTpaBreakpoint does besides storing the value also runs here.
        setTpaBreakpoint(gyroNotchCutoff);
    }

    public int gyroNotchHz;

    public void setGyroNotchHz(int gyroNotchHz) {
        this.gyroNotchHz = gyroNotchHz;
        tpaLow = gyroNotchHz;
    }

    public int gyroSoftLpfHz;

    public void setGyroSoftLpfHz(int gyroSoftLpfHz) {
        this.gyroSoftLpfHz = gyroSoftLpfHz;
    }

    public int gyroStage2LpfHz;

    public void setGyroStage2LpfHz(int gyroStage2LpfHz) {
        this.gyroStage2LpfHz = gyroStage2LpfHz;
    }

    public int rpmFilterHarmonics;

    public void setRpmFilterHarmonics(int rpmFilterHarmonics) {
        this.rpmFilterHarmonics = rpmFilterHarmonics;
        // The RPM filter harmonics and minimum frequency land in the two inherited anti-descent
        // fields, paired by position like the rest.
        tuneAntiDescentOffset = rpmFilterHarmonics;
    }

    public int rpmFilterMinHz;

    public void setRpmFilterMinHz(int rpmFilterMinHz) {
        this.rpmFilterMinHz = rpmFilterMinHz;
        tuneAntiDescentMulti = rpmFilterMinHz;
    }

    public int yawLowpassHz;

    public void setYawLowpassHz(int yawLowpassHz) {
        this.yawLowpassHz = yawLowpassHz;
        // Fills the inherited idleMinRpm with the yaw lowpass frequency; yawLpfHz, the other yaw
        // field, has no inherited copy.
        idleMinRpm = yawLowpassHz;
    }

    public int yawLpfHz;

    public void setYawLpfHz(int yawLpfHz) {
        this.yawLpfHz = yawLpfHz;
    }

    /**
     * The frequency getters read the named fields, so they return what was stored whether a setter
     * or a direct write put it there.
     */
    public int getGyroLowpassHz() {
        return gyroLowpassHz;
    }

    public int getGyroLowpassDynMinHz() {
        return gyroLowpassDynMinHz;
    }

    public int getGyroLowpassDynMaxHz() {
        return gyroLowpassDynMaxHz;
    }

    public int getGyroLowpass2Hz() {
        return gyroLowpass2Hz;
    }

    public int getDtermLowpassHz() {
        return dtermLowpassHz;
    }

    public int getDtermLowpassDynMinHz() {
        return dtermLowpassDynMinHz;
    }

    public int getDtermLowpassDynMaxHz() {
        return dtermLowpassDynMaxHz;
    }

    public int getDtermLowpass2Hz() {
        return dtermLowpass2Hz;
    }

    // what the oldest screens read, as e.FilterConfig

    public int getGyroNotchFrequency1() {
        // Notch 1 reads gyroNotchHz and gyroNotchCutoff and notch 2 reads the fields ending in 2.
        // getGyroNotchHz1 and getGyroNotchHz2 below return the same two Hz values.
        return gyroNotchHz;
    }

    public int getGyroNotchCutoff1() {
        return gyroNotchCutoff;
    }

    public int getGyroNotchFrequency2() {
        return gyroNotch2Hz;
    }

    public int getGyroNotchCutoff2() {
        return gyroNotch2Cutoff;
    }

    public int getDTermNotchFrequency() {
        return dtermNotchHz;
    }

    public int getDTermNotchCutoff() {
        return dtermNotchCutoff;
    }

    /**
     * getDTermFilterType and getDtermFilterType below differ only in the case of one letter, and
     * both return dtermLowpassType.
     */
    public int getDTermFilterType() {
        return dtermLowpassType;
    }

    /**
     * These lowpass getters read gyroLowpassHz, dtermLowpassHz and yawLowpassHz, never
     * gyroSoftLpfHz, dtermLpfHz or yawLpfHz. Values put in those last three fields stay invisible
     * to the interface readers.
     */
    public int getGyroLowpassFrequency() {
        return gyroLowpassHz;
    }

    public int getDTermLowpassFrequency() {
        return dtermLowpassHz;
    }

    public int getYawLowpassFrequency() {
        return yawLowpassHz;
    }

    // The names the Butterflight PID tab reads (q9.FilterConfig); the stage 2 filter is lowpass 2.
    public int getStage2FilterType() {
        return gyroLowpass2Type;
    }

    public int getDtermFilterType() {
        return dtermLowpassType;
    }

    /**
     * These repeat getters above under the other interface's names: getDtermNotchHz matches
     * getDTermNotchFrequency and getDtermNotchCutoff matches getDTermNotchCutoff, so changing a
     * field changes both.
     */
    public int getDtermNotchHz() {
        return dtermNotchHz;
    }

    public int getGyroNotchHz2() {
        return gyroNotch2Hz;
    }

    public int getDtermNotchCutoff() {
        return dtermNotchCutoff;
    }

    public int getGyroNotchHz1() {
        return gyroNotchHz;
    }

    /**
     * Returns the same yawLowpassHz as getYawLowpassFrequency.
     */
    public int getYawLowpassHz() {
        return yawLowpassHz;
    }
}
