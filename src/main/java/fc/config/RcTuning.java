/*
 * Holds rate and expo tuning and hands it to older tabs through the FilterSetting and RateSettings
 * getters. The roll, pitch and yaw rates are stored as whole numbers and returned divided by 100.
 * Float overloads of their setters multiply by 100 and round, so a fraction set through a float
 * setter reads back unchanged. The rc rates, expos and throttle values are floats, stored and
 * returned as given.
 */
package fc.config;

public class RcTuning extends q9.FilterSetting implements e.RateSettings {
    public float rcRate=0f;
    public float rcExpo=0f;
    /**
     * rollPitchRate can be set but has no getter; it is read from the field or seen in toString.
     */
    public int rollPitchRate=0;
    public int rollRate;
    public int pitchRate;
    public int yawRate;
    public int dynamicThrPid;
    public float throttleMid=0f;
    public float throttleExpo=0f;
    public int dynamicThrBreakpoint;
    public float rcYawExpo;

    public void setDynamicThrPid(int dynamicThrPid) {
        this.dynamicThrPid = dynamicThrPid;
    }

    public void setDynamicThrBreakpoint(int dynamicThrBreakpoint) {
        this.dynamicThrBreakpoint = dynamicThrBreakpoint;
    }

    /**
     * This int overload stores the raw number, while the float overload below scales it, so the
     * argument type decides the result. setPitchRate(70) and setPitchRate(0.7f) both store 70, but
     * setPitchRate(1) stores 1 while setPitchRate(1f) stores 100.
     */
    public void setPitchRate(int pitchRate) {
        this.pitchRate = pitchRate;
    }

    public void setRcExpo(float rcExpo) {
        this.rcExpo = rcExpo;
    }

    public void setRcRate(float rcRate) {
        this.rcRate = rcRate;
    }

    public void setRcYawExpo(float rcYawExpo) {
        this.rcYawExpo = rcYawExpo;
    }

    public void setRollPitchRate(int rollPitchRate) {
        this.rollPitchRate = rollPitchRate;
    }

    public void setRollRate(int rollRate) {
        this.rollRate = rollRate;
    }

    public void setThrottleExpo(float throttleExpo) {
        this.throttleExpo = throttleExpo;
    }

    public void setThrottleMid(float throttleMid) {
        this.throttleMid = throttleMid;
    }

    public void setYawRate(int yawRate) {
        this.yawRate = yawRate;
    }


    /**
     * Prints only the eleven fields declared above it; everything declared after, such as
     * ratesType and the rate limits, is left out.
     */
    @Override
    public String toString() {
        return "INAVRCTuning{" +
                "RC_RATE=" + rcRate +
                ", RC_EXPO=" + rcExpo +
                ", roll_pitch_rate=" + rollPitchRate +
                ", roll_rate=" + rollRate +
                ", pitch_rate=" + pitchRate +
                ", yaw_rate=" + yawRate +
                ", dynamic_THR_PID=" + dynamicThrPid +
                ", throttle_MID=" + throttleMid +
                ", throttle_EXPO=" + throttleExpo +
                ", dynamic_THR_breakpoint=" + dynamicThrBreakpoint +
                ", RC_YAW_EXPO=" + rcYawExpo +
                '}';
    }

    /**
     * A float separate from the integer dynamicThrPid above. getTpaP reads this one, so
     * setDynamicThrPid does not change what getTpaP returns.
     */
    public float dynThrPid;

    public void setDynThrPid(float dynThrPid) {
        this.dynThrPid = dynThrPid;
    }

    public int pitchRateLimit;

    public void setPitchRateLimit(int pitchRateLimit) {
        this.pitchRateLimit = pitchRateLimit;
    }

    public int ratesType;

    public void setRatesType(int ratesType) {
        this.ratesType = ratesType;
    }

    public float rcPitchExpo;

    public void setRcPitchExpo(float rcPitchExpo) {
        this.rcPitchExpo = rcPitchExpo;
    }

    public float rcPitchRate;

    public void setRcPitchRate(float rcPitchRate) {
        this.rcPitchRate = rcPitchRate;
    }

    public float rcYawRate;

    public void setRcYawRate(float rcYawRate) {
        this.rcYawRate = rcYawRate;
    }

    public int rollRateLimit;

    public void setRollRateLimit(int rollRateLimit) {
        this.rollRateLimit = rollRateLimit;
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

    /**
     * Kept separately from dynamicThrBreakpoint; getTpaBreakpoint returns this field.
     */
    public int tpaBreakpoint;

    public void setTpaBreakpoint(int tpaBreakpoint) {
        this.tpaBreakpoint = tpaBreakpoint;
    }

    public int yawRateLimit;

    public void setYawRateLimit(int yawRateLimit) {
        this.yawRateLimit = yawRateLimit;
    }

    // The reply parser hands the rates as fractions (raw / 100); the fields keep the raw byte.
    public void setRollPitchRate(float rate) {
        this.rollPitchRate = Math.round(rate * 100);
    }

    public void setRollRate(float rate) {
        // For example, 0.7 becomes 70, and getRollRate later returns 70 / 100f = 0.7. Rounding
        // instead of truncating keeps a product that lands just under a whole number from dropping
        // by one.
        this.rollRate = Math.round(rate * 100);
    }

    public void setPitchRate(float rate) {
        this.pitchRate = Math.round(rate * 100);
    }

    public void setYawRate(float rate) {
        this.yawRate = Math.round(rate * 100);
    }

    // What the Butterflight and EmuFlight tabs read (q9/model/bean.FilterSetting): rates and expos
    // as fractions, as the reply gives them and as the tabs send them back.
    public float getRollRate() {
        // Dividing by 100f keeps the fraction: 70 / 100 would give 0, while 70 / 100f gives 0.7.
        return rollRate / 100f;
    }

    public float getPitchRate() {
        return pitchRate / 100f;
    }

    public float getYawRate() {
        return yawRate / 100f;
    }

    /**
     * The rc rates and expos come back exactly as stored, with no scaling, unlike the three axis
     * rates above.
     */
    public float getRcRate() {
        return rcRate;
    }

    public float getRcExpo() {
        return rcExpo;
    }

    public float getRcRatePitch() {
        return rcPitchRate;
    }

    public float getRcExpoPitch() {
        return rcPitchExpo;
    }

    public float getRcRateYaw() {
        return rcYawRate;
    }

    public float getRcExpoYaw() {
        return rcYawExpo;
    }

    public int getRatesType() {
        return ratesType;
    }

    public int getRollRateLimit() {
        return rollRateLimit;
    }

    public int getPitchRateLimit() {
        return pitchRateLimit;
    }

    public int getYawRateLimit() {
        return yawRateLimit;
    }

    public float getThrottleMid() {
        return throttleMid;
    }

    public float getThrottleExpo() {
        return throttleExpo;
    }

    public float getTpaP() {
        return dynThrPid;
    }

    public int getTpaBreakpoint() {
        return tpaBreakpoint;
    }

    public int getThrottleLimitType() {
        return throttleLimitType;
    }

    public int getThrottleLimitPercent() {
        return throttleLimitPercent;
    }
}
