/*
 * Rate and expo settings. The four expo and throttle values are floats with both getters and
 * setters. The rates, the throttle PID value and the TPA breakpoint are ints with getters only, so
 * they are set through the fields. No scaling happens, so each float holds whatever fraction or
 * raw number the caller stores.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ExpoConfigV1 {
    public float rcYawExpo;
    public float throttleMid;
    public float throttleExpo;
    public float rcExpo;
    /**
     * The rates stay ints while the expos are floats; converting between the two scales is left to
     * the caller.
     */
    public int rollRate;
    public int yawRate;
    public int dynamicThrottlePid;
    public int pitchRate;
    public int rcRate;
    public int tpaBreakpoint;

    public float getRcYawExpo() {
        return rcYawExpo;
    }

    public void setRcYawExpo(float rcYawExpo) {
        this.rcYawExpo = rcYawExpo;
    }

    public float getThrottleMid() {
        return throttleMid;
    }

    public void setThrottleMid(float throttleMid) {
        this.throttleMid = throttleMid;
    }

    public float getThrottleExpo() {
        return throttleExpo;
    }

    public void setThrottleExpo(float throttleExpo) {
        this.throttleExpo = throttleExpo;
    }

    public float getRcExpo() {
        return rcExpo;
    }

    public void setRcExpo(float rcExpo) {
        this.rcExpo = rcExpo;
    }

    public int getRollRate() {
        return rollRate;
    }

    public int getYawRate() {
        return yawRate;
    }

    public int getDynamicThrottlePid() {
        return dynamicThrottlePid;
    }

    public int getPitchRate() {
        return pitchRate;
    }

    public int getRcRate() {
        return rcRate;
    }

    public int getTpaBreakpoint() {
        return tpaBreakpoint;
    }
}
