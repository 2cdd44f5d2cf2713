package fc.config;

public class PidGains2 {

    public int rollP = 0;

    public int rollI = 0;

    public int rollD = 0;

    /**
     * yawP, yawI and pitchD have setters but no getters, so readers take them from the public
     * fields; the other gains have both.
     */
    public int yawP = 0;

    public int yawI = 0;

    public int yawD = 0;

    public int pitchP = 0;

    public int pitchI = 0;

    public int pitchD = 0;

    /**
     * feedForward is a single value rather than one per axis.
     */
    public int feedForward = 0;

    public int getRollP() {
        return rollP;
    }

    public void setRollP(int rollP) {
        this.rollP = rollP;
    }

    public int getRollI() {
        return rollI;
    }

    public void setRollI(int rollI) {
        this.rollI = rollI;
    }

    public int getRollD() {
        return rollD;
    }

    public void setRollD(int rollD) {
        this.rollD = rollD;
    }

    public void setYawP(int yawP) {
        this.yawP = yawP;
    }

    public void setYawI(int yawI) {
        this.yawI = yawI;
    }

    public int getYawD() {
        return yawD;
    }

    public void setYawD(int yawD) {
        this.yawD = yawD;
    }

    public int getPitchP() {
        return pitchP;
    }

    public void setPitchP(int pitchP) {
        this.pitchP = pitchP;
    }

    public int getPitchI() {
        return pitchI;
    }

    public void setPitchI(int pitchI) {
        this.pitchI = pitchI;
    }

    public void setPitchD(int pitchD) {
        this.pitchD = pitchD;
    }

    public int getFeedForward() {
        return feedForward;
    }

    public void setFeedForward(int feedForward) {
        this.feedForward = feedForward;
    }
}
