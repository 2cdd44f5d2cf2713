/*
 * Holds rate, expo and throttle tuning as plain fields with getters and setters, with a separate
 * manual set of rates and expos beside the regular ones. Rates are whole numbers returned as
 * stored, with no scaling. rcRate and rollPitchRate have no accessors, so only direct writes
 * change them. toString reports all sixteen fields.
 */
package fc.config;

public class RcTuningV2 {
    public int dynamicThrPid;
    public int dynamicThrBreakpoint;
    /**
     * The manual fields are separate storage from rcExpo, rcYawExpo and the roll, pitch and yaw
     * rates, and each accessor pair touches only its own field.
     */
    public float manualRcExpo;
    public int manualRollRate;
    public int manualPitchRate;
    public int manualYawRate;
    /**
     * Starts at 100 while every other field starts at zero, so a fresh object prints RC_RATE=100.
     */
    public int rcRate = 100;
    /**
     * The explicit zero matches the default; with no accessor here, toString is the only method
     * that reads this field or rcRate.
     */
    public int rollPitchRate = 0;
    public float throttleMid=0f;
    public float throttleExpo=0f;
    public float rcExpo;
    public float rcYawExpo;
    public int rollRate;
    public int pitchRate;
    public int yawRate;
    public float manualRcYawExpo;

    public void setThrottleMid(float throttleMid) {
        this.throttleMid = throttleMid;
    }

    public void setYawRate(int yawRate) {
        this.yawRate = yawRate;
    }

    public int getDynamicThrPid() {
        return dynamicThrPid;
    }

    public int getDynamicThrBreakpoint() {
        return dynamicThrBreakpoint;
    }

    public float getManualRcExpo() {
        return manualRcExpo;
    }

    public float getManualRcYawExpo() {
        return manualRcYawExpo;
    }

    public int getManualPitchRate() {
        return manualPitchRate;
    }

    public int getManualRollRate() {
        return manualRollRate;
    }

    public int getManualYawRate() {
        return manualYawRate;
    }

    /**
     * Returns the stored integer unchanged, unlike the rate getters of RcTuning, which divide by
     * 100.
     */
    public int getPitchRate() {
        return pitchRate;
    }

    public float getRcExpo() {
        return rcExpo;
    }

    public float getRcYawExpo() {
        return rcYawExpo;
    }

    public int getRollRate() {
        return rollRate;
    }

    public float getThrottleExpo() {
        return throttleExpo;
    }

    public float getThrottleMid() {
        return throttleMid;
    }

    public int getYawRate() {
        return yawRate;
    }

    public void setDynamicThrPid(int dynamicThrPid) {
        this.dynamicThrPid = dynamicThrPid;
    }

    public void setDynamicThrBreakpoint(int dynamicThrBreakpoint) {
        this.dynamicThrBreakpoint = dynamicThrBreakpoint;
    }

    public void setManualRcExpo(float manualRcExpo) {
        this.manualRcExpo = manualRcExpo;
    }

    public void setManualRcYawExpo(float manualRcYawExpo) {
        this.manualRcYawExpo = manualRcYawExpo;
    }

    public void setManualPitchRate(int manualPitchRate) {
        this.manualPitchRate = manualPitchRate;
    }

    public void setManualRollRate(int manualRollRate) {
        this.manualRollRate = manualRollRate;
    }

    public void setManualYawRate(int manualYawRate) {
        this.manualYawRate = manualYawRate;
    }

    public void setPitchRate(int pitchRate) {
        this.pitchRate = pitchRate;
    }

    public void setRcExpo(float rcExpo) {
        this.rcExpo = rcExpo;
    }

    public void setRcYawExpo(float rcYawExpo) {
        this.rcYawExpo = rcYawExpo;
    }

    public void setRollRate(int rollRate) {
        this.rollRate = rollRate;
    }

    public void setThrottleExpo(float throttleExpo) {
        this.throttleExpo = throttleExpo;
    }
    /**
     * Prints fields in its own order rather than declaration order, for example the throttle
     * values before dynamic_THR_PID, so read logs by label.
     */
    @Override
    public String toString() {
        return "RCTuningV2{" +
                "RC_RATE=" + rcRate +
                ", roll_pitch_rate=" + rollPitchRate +
                ", throttle_MID=" + throttleMid +
                ", throttle_EXPO=" + throttleExpo +
                ", dynamic_THR_PID=" + dynamicThrPid +
                ", dynamic_THR_breakpoint=" + dynamicThrBreakpoint +
                ", RC_EXPO=" + rcExpo +
                ", RC_YAW_EXPO=" + rcYawExpo +
                ", roll_rate=" + rollRate +
                ", pitch_rate=" + pitchRate +
                ", yaw_rate=" + yawRate +
                ", manual_RC_EXPO=" + manualRcExpo +
                ", manual_RC_YAW_EXPO=" + manualRcYawExpo +
                ", manual_roll_rate=" + manualRollRate +
                ", manual_pitch_rate=" + manualPitchRate +
                ", manual_yaw_rate=" + manualYawRate +
                '}';
    }
}
