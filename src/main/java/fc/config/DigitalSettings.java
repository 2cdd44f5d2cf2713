/*
 * Holds per-axis D-min and feedforward values plus an idle minimum RPM. Each has a getter and
 * setter except idleMinRpm, which has only a getter and stays 0 unless the public field is
 * written.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class DigitalSettings {
    /**
     * Roll, pitch and yaw each get a D-min and a feedforward field; no value is shared or derived
     * between axes.
     */
    public int DMinRoll;
    public int feedforwardRoll;
    public int feedforwardYaw;
    public int feedforwardPitch;
    public int DMinPitch;
    public int DMinYaw;
    public int idleMinRpm;

    public int getDMinRoll() {
        return DMinRoll;
    }

    public void setDMinRoll(int DMinRoll) {
        this.DMinRoll = DMinRoll;
    }

    public int getFeedforwardRoll() {
        return feedforwardRoll;
    }

    public void setFeedforwardRoll(int feedforwardRoll) {
        this.feedforwardRoll = feedforwardRoll;
    }

    public int getFeedforwardYaw() {
        return feedforwardYaw;
    }

    public void setFeedforwardYaw(int feedforwardYaw) {
        this.feedforwardYaw = feedforwardYaw;
    }

    public int getFeedforwardPitch() {
        return feedforwardPitch;
    }

    public void setFeedforwardPitch(int feedforwardPitch) {
        this.feedforwardPitch = feedforwardPitch;
    }

    public int getDMinPitch() {
        return DMinPitch;
    }

    public void setDMinPitch(int DMinPitch) {
        this.DMinPitch = DMinPitch;
    }

    public int getDMinYaw() {
        return DMinYaw;
    }

    public void setDMinYaw(int DMinYaw) {
        this.DMinYaw = DMinYaw;
    }

    /**
     * There is no range check, so a negative RPM is returned as given.
     */
    public int getIdleMinRpm() {
        return idleMinRpm;
    }
}
