package fc.config;

/**
 * Filter settings stored raw; no check that cutoffHz stays below half of sampleRate.
 */
public class FilterConfig {
    public int mode;
    public int order;
    public int sampleRate;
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
    }

    public int dtermLowpass2Type;

    public void setDtermLowpass2Type(int dtermLowpass2Type) {
        this.dtermLowpass2Type = dtermLowpass2Type;
    }

    public int dtermLowpassDynMaxHz;

    public void setDtermLowpassDynMaxHz(int dtermLowpassDynMaxHz) {
        this.dtermLowpassDynMaxHz = dtermLowpassDynMaxHz;
    }

    public int dtermLowpassDynMinHz;

    public void setDtermLowpassDynMinHz(int dtermLowpassDynMinHz) {
        this.dtermLowpassDynMinHz = dtermLowpassDynMinHz;
    }

    public int dtermLowpassHz;

    public void setDtermLowpassHz(int dtermLowpassHz) {
        this.dtermLowpassHz = dtermLowpassHz;
    }

    public int dtermLowpassType;

    public void setDtermLowpassType(int dtermLowpassType) {
        this.dtermLowpassType = dtermLowpassType;
    }

    public int dtermLpfHz;

    public void setDtermLpfHz(int dtermLpfHz) {
        this.dtermLpfHz = dtermLpfHz;
    }

    public int dtermNotchCutoff;

    public void setDtermNotchCutoff(int dtermNotchCutoff) {
        this.dtermNotchCutoff = dtermNotchCutoff;
    }

    public int dtermNotchHz;

    public void setDtermNotchHz(int dtermNotchHz) {
        this.dtermNotchHz = dtermNotchHz;
    }

    public int dynLpfCurveExpo;

    public void setDynLpfCurveExpo(int dynLpfCurveExpo) {
        this.dynLpfCurveExpo = dynLpfCurveExpo;
    }

    public int dynNotchCount;

    public void setDynNotchCount(int dynNotchCount) {
        this.dynNotchCount = dynNotchCount;
    }

    public int dynNotchMaxHz;

    public void setDynNotchMaxHz(int dynNotchMaxHz) {
        this.dynNotchMaxHz = dynNotchMaxHz;
    }

    public int dynNotchMinHz;

    public void setDynNotchMinHz(int dynNotchMinHz) {
        this.dynNotchMinHz = dynNotchMinHz;
    }

    public int dynNotchQ;

    public void setDynNotchQ(int dynNotchQ) {
        this.dynNotchQ = dynNotchQ;
    }

    public int dynNotchRange;

    public void setDynNotchRange(int dynNotchRange) {
        this.dynNotchRange = dynNotchRange;
    }

    public int dynNotchWidthPercent;

    public void setDynNotchWidthPercent(int dynNotchWidthPercent) {
        this.dynNotchWidthPercent = dynNotchWidthPercent;
    }

    public int gyro32kHzHardwareLpf;

    public void setGyro32kHzHardwareLpf(int gyro32kHzHardwareLpf) {
        this.gyro32kHzHardwareLpf = gyro32kHzHardwareLpf;
    }

    public int gyroHardwareLpf;

    public void setGyroHardwareLpf(int gyroHardwareLpf) {
        this.gyroHardwareLpf = gyroHardwareLpf;
    }

    public int gyroLowpass2Hz;

    public void setGyroLowpass2Hz(int gyroLowpass2Hz) {
        this.gyroLowpass2Hz = gyroLowpass2Hz;
    }

    public int gyroLowpass2Type;

    public void setGyroLowpass2Type(int gyroLowpass2Type) {
        this.gyroLowpass2Type = gyroLowpass2Type;
    }

    public int gyroLowpassDynMaxHz;

    public void setGyroLowpassDynMaxHz(int gyroLowpassDynMaxHz) {
        this.gyroLowpassDynMaxHz = gyroLowpassDynMaxHz;
    }

    public int gyroLowpassDynMinHz;

    public void setGyroLowpassDynMinHz(int gyroLowpassDynMinHz) {
        this.gyroLowpassDynMinHz = gyroLowpassDynMinHz;
    }

    public int gyroLowpassHz;

    public void setGyroLowpassHz(int gyroLowpassHz) {
        this.gyroLowpassHz = gyroLowpassHz;
    }

    public int gyroLowpassType;

    public void setGyroLowpassType(int gyroLowpassType) {
        this.gyroLowpassType = gyroLowpassType;
    }

    public int gyroNotch2Cutoff;

    public void setGyroNotch2Cutoff(int gyroNotch2Cutoff) {
        this.gyroNotch2Cutoff = gyroNotch2Cutoff;
    }

    public int gyroNotch2Hz;

    public void setGyroNotch2Hz(int gyroNotch2Hz) {
        this.gyroNotch2Hz = gyroNotch2Hz;
    }

    public int gyroNotchCutoff;

    public void setGyroNotchCutoff(int gyroNotchCutoff) {
        this.gyroNotchCutoff = gyroNotchCutoff;
    }

    public int gyroNotchHz;

    public void setGyroNotchHz(int gyroNotchHz) {
        this.gyroNotchHz = gyroNotchHz;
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
    }

    public int rpmFilterMinHz;

    public void setRpmFilterMinHz(int rpmFilterMinHz) {
        this.rpmFilterMinHz = rpmFilterMinHz;
    }

    public int yawLowpassHz;

    public void setYawLowpassHz(int yawLowpassHz) {
        this.yawLowpassHz = yawLowpassHz;
    }

    public int yawLpfHz;

    public void setYawLpfHz(int yawLpfHz) {
        this.yawLpfHz = yawLpfHz;
    }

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
}
