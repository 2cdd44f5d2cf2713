/*
 * Holds gyro, D-term, accelerometer, dynamic-notch and RPM filter settings as integers written
 * through setters that store them unchanged. No getters exist, so readers use the public fields
 * directly. toString covers only the twelve fields declared above it; the fields declared after it
 * are set the same way but left out of that text.
 */
package fc.config;

public class InavFilterConfig {

    /**
     * All fields start at 0; a field that no setter or direct write touches keeps 0, which
     * toString then prints as =0.
     */
    public int gyroSoftLpfHz;
    /**
     * dtermLpfHz is separate from the later dtermLowpassHz, and only dtermLpfHz appears in
     * toString.
     */
    public int dtermLpfHz;
    /**
     * yawLpfHz is separate from the later yawLowpassHz; only yawLpfHz appears in toString.
     */
    public int yawLpfHz;
    /**
     * gyroNotchHz1 is separate from gyroNotchHz further down: setGyroNotchHz(200) leaves
     * gyroNotchHz1 unchanged, so a reader must know which of the two was written.
     */
    public int gyroNotchHz1;
    public int gyroNotchCutoff1;
    public int dtermNotchHz;
    public int dtermNotchCutoff;
    /**
     * gyroNotchHz2 and gyroNotchCutoff2 are likewise distinct from gyroNotch2Hz and
     * gyroNotch2Cutoff declared later.
     */
    public int gyroNotchHz2;
    public int gyroNotchCutoff2;
    public int accNotchHz;
    public int accNotchCutoff;
    /**
     * gyroStage2LowpassHz and the later gyroStage2LpfHz are two fields; toString shows only this
     * one.
     */
    public int gyroStage2LowpassHz;

    public void setAccNotchCutoff(int accNotchCutoff) {
        this.accNotchCutoff = accNotchCutoff;
    }

    public void setAccNotchHz(int accNotchHz) {
        this.accNotchHz = accNotchHz;
    }

    public void setDtermLpfHz(int dtermLpfHz) {
        this.dtermLpfHz = dtermLpfHz;
    }

    public void setDtermNotchCutoff(int dtermNotchCutoff) {
        this.dtermNotchCutoff = dtermNotchCutoff;
    }

    public void setDtermNotchHz(int dtermNotchHz) {
        this.dtermNotchHz = dtermNotchHz;
    }

    public void setGyroNotchCutoff1(int gyroNotchCutoff1) {
        this.gyroNotchCutoff1 = gyroNotchCutoff1;
    }

    public void setGyroNotchCutoff2(int gyroNotchCutoff2) {
        this.gyroNotchCutoff2 = gyroNotchCutoff2;
    }

    public void setGyroNotchHz1(int gyroNotchHz1) {
        this.gyroNotchHz1 = gyroNotchHz1;
    }

    public void setGyroNotchHz2(int gyroNotchHz2) {
        this.gyroNotchHz2 = gyroNotchHz2;
    }

    public void setGyroSoftLpfHz(int gyroSoftLpfHz) {
        this.gyroSoftLpfHz = gyroSoftLpfHz;
    }

    public void setGyroStage2LowpassHz(int gyroStage2LowpassHz) {
        this.gyroStage2LowpassHz = gyroStage2LowpassHz;
    }

    public void setYawLpfHz(int yawLpfHz) {
        this.yawLpfHz = yawLpfHz;
    }

    @Override
    public String toString() {
        // Builds one line of name=value pairs in declaration order; a fresh object gives
        // INAVFilterConfig{gyroSoftLpfHz=0, dtermLpfHz=0, ..., gyroStage2LowpassHz=0}. The prefix
        // spells the name as INAVFilterConfig, so a case-sensitive search for InavFilterConfig
        // will not match it.
        StringBuilder sb = new StringBuilder();
        sb.append("INAVFilterConfig{gyroSoftLpfHz=").append(this.gyroSoftLpfHz);
        sb.append(", dtermLpfHz=").append(this.dtermLpfHz);
        sb.append(", yawLpfHz=").append(this.yawLpfHz);
        sb.append(", gyroNotchHz1=").append(this.gyroNotchHz1);
        sb.append(", gyroNotchCutoff1=").append(this.gyroNotchCutoff1);
        sb.append(", dtermNotchHz=").append(this.dtermNotchHz);
        sb.append(", dtermNotchCutoff=").append(this.dtermNotchCutoff);
        sb.append(", gyroNotchHz2=").append(this.gyroNotchHz2);
        sb.append(", gyroNotchCutoff2=").append(this.gyroNotchCutoff2);
        sb.append(", accNotchHz=").append(this.accNotchHz);
        sb.append(", accNotchCutoff=").append(this.accNotchCutoff);
        sb.append(", gyroStage2LowpassHz=").append(this.gyroStage2LowpassHz);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Fields from here down each sit next to their own setter, and none of them is part of
     * toString's output.
     */
    public int dtermLowpass2Hz;

    public void setDtermLowpass2Hz(int dtermLowpass2Hz) {
        this.dtermLowpass2Hz = dtermLowpass2Hz;
    }

    public int dtermLowpass2Type;

    public void setDtermLowpass2Type(int dtermLowpass2Type) {
        this.dtermLowpass2Type = dtermLowpass2Type;
    }

    /**
     * The Dyn min/max pairs are independent fields, so nothing keeps a Min value below its
     * matching Max; setDtermLowpassDynMinHz(300) with a max of 200 is stored as is.
     */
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

    /**
     * The Type fields hold integer codes whose meaning this class does not define; they are stored
     * and read back unchanged.
     */
    public int dtermLowpassType;

    public void setDtermLowpassType(int dtermLowpassType) {
        this.dtermLowpassType = dtermLowpassType;
    }

    /**
     * dynLpfCurveExpo is a plain int stored as given; no curve is computed from it here.
     */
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

    /**
     * gyroLowpass2Hz is distinct from both gyroStage2LowpassHz and gyroStage2LpfHz; each of the
     * three is set independently.
     */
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
}
