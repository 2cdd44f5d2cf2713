/*
 * Mixes float and int rate values. The expo and throttle-mid fields are floats with getters and
 * setters, while the rates, tpaBreakpoint and dynamicThrottlePid are ints with getters only. Each
 * rate and expo has a manual counterpart (manualRollRate, manualRcExpo and so on) stored alongside
 * it, and the two sets are independent.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class RateProfile {
    /**
     * The setters only assign, so the float fields accept any float, including NaN and negative
     * values.
     */
    public float throttleExpo;
    public float rcExpo;
    public float rcYawExpo;
    public float throttleMid;
    public float manualRcExpo;
    public float manualRcYawExpo;
    /**
     * The int fields have no setters, so callers change them through the public fields directly.
     */
    public int manualPitchRate;
    public int manualRollRate;
    /**
     * dynamicThrottlePid sits beside tpaBreakpoint as a second independent int.
     */
    public int dynamicThrottlePid;
    public int pitchRate;
    public int tpaBreakpoint;
    public int manualYawRate;
    public int rollRate;
    public int yawRate;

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

    public float getManualRcExpo() {
        return manualRcExpo;
    }

    public void setManualRcExpo(float manualRcExpo) {
        this.manualRcExpo = manualRcExpo;
    }

    public float getManualRcYawExpo() {
        return manualRcYawExpo;
    }

    public void setManualRcYawExpo(float manualRcYawExpo) {
        this.manualRcYawExpo = manualRcYawExpo;
    }

    public int getManualPitchRate() {
        return manualPitchRate;
    }

    public int getManualRollRate() {
        return manualRollRate;
    }

    public int getDynamicThrottlePid() {
        return dynamicThrottlePid;
    }

    public int getPitchRate() {
        return pitchRate;
    }

    public int getTpaBreakpoint() {
        return tpaBreakpoint;
    }

    public int getManualYawRate() {
        return manualYawRate;
    }

    public int getRollRate() {
        return rollRate;
    }

    public int getYawRate() {
        return yawRate;
    }
}
