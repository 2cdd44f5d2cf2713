/*
 * Carries eleven int gyro and D-term filter values that callers assign through the public fields
 * and read back through the getters. No setters exist, so every write goes to the fields
 * themselves, and each value starts at 0.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class GyroFilterSettings {
    /**
     * Each notch (gyroNotch1, gyroNotch2, dtermNotch) keeps its Hz and its cutoff as two separate
     * ints, and no relation between the two is enforced here.
     */
    public int gyroNotch2Cutoff;
    public int gyroNotch2Hz;
    public int dtermNotchHz;
    public int dtermNotchCutoff;
    public int yawLowpassHz;
    /**
     * dtermFilterType and stage2FilterType are bare ints, so whatever codes they hold are set by
     * the callers, not by this class.
     */
    public int dtermFilterType;
    public int stage2FilterType;
    public int dtermLowpassHz;
    public int gyroNotch1Cutoff;
    public int gyroLowpassHz;
    public int gyroNotch1Hz;

    public int getGyroNotch2Cutoff() {
        return gyroNotch2Cutoff;
    }

    public int getGyroNotch2Hz() {
        return gyroNotch2Hz;
    }

    public int getDtermNotchHz() {
        return dtermNotchHz;
    }

    public int getDtermNotchCutoff() {
        return dtermNotchCutoff;
    }

    public int getYawLowpassHz() {
        return yawLowpassHz;
    }

    public int getDtermFilterType() {
        return dtermFilterType;
    }

    public int getStage2FilterType() {
        return stage2FilterType;
    }

    public int getDtermLowpassHz() {
        return dtermLowpassHz;
    }

    public int getGyroNotch1Cutoff() {
        return gyroNotch1Cutoff;
    }

    public int getGyroLowpassHz() {
        return gyroLowpassHz;
    }

    public int getGyroNotch1Hz() {
        return gyroNotch1Hz;
    }
}
