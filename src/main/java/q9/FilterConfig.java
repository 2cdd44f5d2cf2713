package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FilterConfig {
    public int stage2FilterType;
    public int gyroNotchCutoff1;
    public int dtermFilterType;
    public int dtermNotchHz;
    public int dtermLowpassHz;
    public int gyroNotchHz2;
    public int gyroLowpassHz;
    public int gyroNotchCutoff2;
    public int dtermNotchCutoff;
    public int gyroNotchHz1;
    public int yawLowpassHz;

    public int getStage2FilterType() {
        return stage2FilterType;
    }

    public int getGyroNotchCutoff1() {
        return gyroNotchCutoff1;
    }

    public int getDtermFilterType() {
        return dtermFilterType;
    }

    public int getDtermNotchHz() {
        return dtermNotchHz;
    }

    public int getDtermLowpassHz() {
        return dtermLowpassHz;
    }

    public int getGyroNotchHz2() {
        return gyroNotchHz2;
    }

    public int getGyroLowpassHz() {
        return gyroLowpassHz;
    }

    public int getGyroNotchCutoff2() {
        return gyroNotchCutoff2;
    }

    public int getDtermNotchCutoff() {
        return dtermNotchCutoff;
    }

    public int getGyroNotchHz1() {
        return gyroNotchHz1;
    }

    public int getYawLowpassHz() {
        return yawLowpassHz;
    }
}
