/*
 * Carries IMU-F filter settings: per-axis Q and low-pass cutoffs, an accelerometer cutoff,
 * sharpness, W, ptn order, mode, and version and revision numbers. tuneTarget is the only field
 * with a setter and the only one without a getter, so it is written through the method or the
 * field but read only through the field. The two order fields, imufPtnOrder and ptnOrder, each
 * have their own getter and are not linked, so setting one leaves the other as it was.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ImufConfig {
    public int tuneTarget;
    public int version;
    public int imufW;
    public int imufRollQ;
    public int imufPitchLpfCutoff;
    public int imufRollLpfCutoff;
    public int imufYawLpfCutoff;
    public int imufPtnOrder;
    public int mode;
    public int imufRevision;
    public int imufYawQ;
    public int imufPitchQ;
    public int imufAccLpfCutoff;
    public int imufSharpness;
    public int ptnOrder;

    public void setTuneTarget(int tuneTarget) {
        this.tuneTarget = tuneTarget;
    }

    public int getVersion() {
        return version;
    }

    public int getImufW() {
        return imufW;
    }

    public int getImufRollQ() {
        return imufRollQ;
    }

    public int getImufPitchLpfCutoff() {
        return imufPitchLpfCutoff;
    }

    public int getImufRollLpfCutoff() {
        return imufRollLpfCutoff;
    }

    public int getImufYawLpfCutoff() {
        return imufYawLpfCutoff;
    }

    public int getImufPtnOrder() {
        return imufPtnOrder;
    }

    public int getMode() {
        return mode;
    }

    public int getImufRevision() {
        return imufRevision;
    }

    public int getImufYawQ() {
        return imufYawQ;
    }

    public int getImufPitchQ() {
        return imufPitchQ;
    }

    public int getImufAccLpfCutoff() {
        return imufAccLpfCutoff;
    }

    public int getImufSharpness() {
        return imufSharpness;
    }

    public int getPtnOrder() {
        return ptnOrder;
    }
}
