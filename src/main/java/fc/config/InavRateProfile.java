package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class InavRateProfile {
    public float rcYawExpo;
    public int manualYawRate;
    public int rollRate;
    public int manualRollRate;
    public float throttleMid;
    public int pitchRate;
    public int yawRate;
    public int manualPitchRate;
    public int dynThrPid;
    public float manualRcExpo;
    public float throttleExpo;
    public int tpaBreakpoint;
    public float manualRcYawExpo;
    public float rcExpo;

    public void setRcYawExpo(float rcYawExpo) {
        this.rcYawExpo = rcYawExpo;
    }

    public void setManualYawRate(int manualYawRate) {
        this.manualYawRate = manualYawRate;
    }

    public void setRollRate(int rollRate) {
        this.rollRate = rollRate;
    }

    public void setManualRollRate(int manualRollRate) {
        this.manualRollRate = manualRollRate;
    }

    public void setThrottleMid(float throttleMid) {
        this.throttleMid = throttleMid;
    }

    public void setPitchRate(int pitchRate) {
        this.pitchRate = pitchRate;
    }

    public void setYawRate(int yawRate) {
        this.yawRate = yawRate;
    }

    public void setManualPitchRate(int manualPitchRate) {
        this.manualPitchRate = manualPitchRate;
    }

    public void setDynThrPid(int dynThrPid) {
        this.dynThrPid = dynThrPid;
    }

    public void setManualRcExpo(float manualRcExpo) {
        this.manualRcExpo = manualRcExpo;
    }

    public void setThrottleExpo(float throttleExpo) {
        this.throttleExpo = throttleExpo;
    }

    public void setTpaBreakpoint(int tpaBreakpoint) {
        this.tpaBreakpoint = tpaBreakpoint;
    }

    public void setManualRcYawExpo(float manualRcYawExpo) {
        this.manualRcYawExpo = manualRcYawExpo;
    }

    public void setRcExpo(float rcExpo) {
        this.rcExpo = rcExpo;
    }
}
