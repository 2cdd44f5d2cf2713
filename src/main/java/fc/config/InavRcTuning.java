/*
 * Stores an INAV rate-tuning reply in fields of its own, unlike InavRateProfile, which routes into
 * RcTuningV2. The rates and the TPA breakpoint are ints, while rc rate, the expos and throttle mid
 * are floats. The setters only store, so any scaling of raw values into those floats is left to
 * the caller.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class InavRcTuning {
    /**
     * rollPitchRate sits beside rollRate and pitchRate, but the setters do not keep them in step,
     * so each holds whatever was last set.
     */
    public int rollPitchRate;
    public int tpaBreakpoint;
    public float rcYawExpo;
    public int rollRate;
    public float throttleMid;
    public int pitchRate;
    public int yawRate;
    public int dynThrPid;
    public float throttleExpo;
    public float rcRate;
    public float rcExpo;

    public void setRollPitchRate(int rollPitchRate) {
        this.rollPitchRate = rollPitchRate;
    }

    public void setTpaBreakpoint(int tpaBreakpoint) {
        this.tpaBreakpoint = tpaBreakpoint;
    }

    public void setRcYawExpo(float rcYawExpo) {
        this.rcYawExpo = rcYawExpo;
    }

    public void setRollRate(int rollRate) {
        this.rollRate = rollRate;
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

    public void setDynThrPid(int dynThrPid) {
        this.dynThrPid = dynThrPid;
    }

    public void setThrottleExpo(float throttleExpo) {
        this.throttleExpo = throttleExpo;
    }

    public void setRcRate(float rcRate) {
        this.rcRate = rcRate;
    }

    public void setRcExpo(float rcExpo) {
        this.rcExpo = rcExpo;
    }
}
