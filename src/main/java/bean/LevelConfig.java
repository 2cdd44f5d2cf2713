/*
 * Carries eleven int rate, expo, throttle and TPA values that callers write through the public
 * fields and read through getters, with no setters and no checks.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class LevelConfig {
    public int rollRate;
    public int rcYawExpo;
    public int yawRate;
    public int throttleExpo;
    public int rcYawRate;
    public int rcExpo;
    /**
     * Every value here is an int, expo and throttleMid included, while RateProfile holds its expo
     * and throttleMid as floats. Moving a value between the two types needs an explicit
     * conversion.
     */
    public int tpa;
    public int pitchRate;
    public int throttleMid;
    public int rcRate;
    public int tpaBreakpoint;

    public int getRollRate() {
        return rollRate;
    }

    public int getRcYawExpo() {
        return rcYawExpo;
    }

    public int getYawRate() {
        return yawRate;
    }

    public int getThrottleExpo() {
        return throttleExpo;
    }

    public int getRcYawRate() {
        return rcYawRate;
    }

    public int getRcExpo() {
        return rcExpo;
    }

    public int getTpa() {
        return tpa;
    }

    public int getPitchRate() {
        return pitchRate;
    }

    public int getThrottleMid() {
        return throttleMid;
    }

    public int getRcRate() {
        return rcRate;
    }

    public int getTpaBreakpoint() {
        return tpaBreakpoint;
    }
}
