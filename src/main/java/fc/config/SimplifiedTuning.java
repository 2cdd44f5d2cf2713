package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class SimplifiedTuning {
    public int gyroLpf1DynMin;
    public int dtermFilterMode;
    public int rollPitchRatio;
    public int gyroLpf1Static;
    public int iGain;
    public int gyroLpf2Static;
    public int dtermLpf1DynMin;
    public int pitchPiGain;
    public int gyroFilterMultiplier;
    public int gyroValid;
    public int dMaxGain;
    public int pidMode;
    public int masterMultiplier;
    public int dtermLpf2Static;
    public int dGain;
    public int dtermFilterMultiplier;
    public int feedforwardGain;
    public int dtermLpf1Static;
    public int dtermLpf1DynMax;
    public int gyroLpf1DynMax;
    public int dtermValid;
    public int piGain;
    public int pidValid;
    public int gyroFilterMode;

    public float dynThrPid;

    public void setDynThrPid(float dynThrPid) {
        this.dynThrPid = dynThrPid;
    }

    public int pitchRate;

    public void setPitchRate(int pitchRate) {
        this.pitchRate = pitchRate;
    }

    public int pitchRateLimit;

    public void setPitchRateLimit(int pitchRateLimit) {
        this.pitchRateLimit = pitchRateLimit;
    }

    public int ratesType;

    public void setRatesType(int ratesType) {
        this.ratesType = ratesType;
    }

    public float rcExpo;

    public void setRcExpo(float rcExpo) {
        this.rcExpo = rcExpo;
    }

    public float rcPitchExpo;

    public void setRcPitchExpo(float rcPitchExpo) {
        this.rcPitchExpo = rcPitchExpo;
    }

    public float rcPitchRate;

    public void setRcPitchRate(float rcPitchRate) {
        this.rcPitchRate = rcPitchRate;
    }

    public float rcRate;

    public void setRcRate(float rcRate) {
        this.rcRate = rcRate;
    }

    public float rcYawExpo;

    public void setRcYawExpo(float rcYawExpo) {
        this.rcYawExpo = rcYawExpo;
    }

    public float rcYawRate;

    public void setRcYawRate(float rcYawRate) {
        this.rcYawRate = rcYawRate;
    }

    public float rollPitchRate;

    public void setRollPitchRate(float rollPitchRate) {
        this.rollPitchRate = rollPitchRate;
    }

    public int rollRate;

    public void setRollRate(int rollRate) {
        this.rollRate = rollRate;
    }

    public int rollRateLimit;

    public void setRollRateLimit(int rollRateLimit) {
        this.rollRateLimit = rollRateLimit;
    }

    public float throttleExpo;

    public void setThrottleExpo(float throttleExpo) {
        this.throttleExpo = throttleExpo;
    }

    public float throttleHover;

    public void setThrottleHover(float throttleHover) {
        this.throttleHover = throttleHover;
    }

    public int throttleLimitPercent;

    public void setThrottleLimitPercent(int throttleLimitPercent) {
        this.throttleLimitPercent = throttleLimitPercent;
    }

    public int throttleLimitType;

    public void setThrottleLimitType(int throttleLimitType) {
        this.throttleLimitType = throttleLimitType;
    }

    public float throttleMid;

    public void setThrottleMid(float throttleMid) {
        this.throttleMid = throttleMid;
    }

    public int tpaBreakpoint;

    public void setTpaBreakpoint(int tpaBreakpoint) {
        this.tpaBreakpoint = tpaBreakpoint;
    }

    public int yawRate;

    public void setYawRate(int yawRate) {
        this.yawRate = yawRate;
    }

    public int yawRateLimit;

    public void setYawRateLimit(int yawRateLimit) {
        this.yawRateLimit = yawRateLimit;
    }
}
