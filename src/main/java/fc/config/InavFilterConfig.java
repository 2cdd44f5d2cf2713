package fc.config;

/**
 * Filter frequencies and cutoffs in integer form, stored without checking against each other.
 */
public class InavFilterConfig {

    public int gyroSoftLpfHz;
    public int dtermLpfHz;
    public int yawLpfHz;
    /**
     * Each notch has a center and a cutoff value. This class does not require the cutoff to be
     * lower than the center.
     */
    public int gyroNotchHz1;
    public int gyroNotchCutoff1;
    public int dtermNotchHz;
    public int dtermNotchCutoff;
    public int gyroNotchHz2;
    public int gyroNotchCutoff2;
    public int accNotchHz;
    public int accNotchCutoff;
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

    /**
     * Prints every field in declaration order. A field added to the class needs a matching append
     * here, or it will be missing from logs.
     */
    @Override
    public String toString() {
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
}
