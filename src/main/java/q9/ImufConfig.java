/*
 * Holds eight int settings: roll, pitch and yaw Q and low-pass cutoff values, a mode, and w. Every
 * field is public and has only a getter, so values are assigned directly and read back unchanged.
 */
package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ImufConfig {
    public int yawLpfCutoff;
    public int w;
    public int mode;
    public int rollLpfCutoff;
    public int yawQ;
    public int pitchQ;
    public int pitchLpfCutoff;
    public int rollQ;

    public int getYawLpfCutoff() {
        return yawLpfCutoff;
    }

    public int getW() {
        return w;
    }

    public int getMode() {
        return mode;
    }

    public int getRollLpfCutoff() {
        return rollLpfCutoff;
    }

    public int getYawQ() {
        return yawQ;
    }

    public int getPitchQ() {
        return pitchQ;
    }

    public int getPitchLpfCutoff() {
        return pitchLpfCutoff;
    }

    public int getRollQ() {
        return rollQ;
    }
}
