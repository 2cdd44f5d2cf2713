/*
 * Carries eight int filter values, per-axis cutoffs and Q values plus imufMode and w, which
 * callers write straight into the public fields. There are getters but no setters, and each value
 * is 0 until it is assigned.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FilterSettings {
    public int w;
    public int pitchLpfCutoff;
    public int imufMode;
    public int pitchQ;
    public int rollLpfCutoff;
    public int yawLpfCutoff;
    public int rollQ;
    public int yawQ;

    public int getW() {
        return w;
    }

    public int getPitchLpfCutoff() {
        return pitchLpfCutoff;
    }

    public int getImufMode() {
        return imufMode;
    }

    public int getPitchQ() {
        return pitchQ;
    }

    public int getRollLpfCutoff() {
        return rollLpfCutoff;
    }

    public int getYawLpfCutoff() {
        return yawLpfCutoff;
    }

    public int getRollQ() {
        return rollQ;
    }

    public int getYawQ() {
        return yawQ;
    }
}
