/*
 * Holds rate, expo, curve, limit and throttle tuning values as integers on top of FilterConfig.
 * Each of the thirty fields has a getter and setter that store and return the value unchanged, and
 * each has an initializer, so a new object already carries a full set of numbers before anything
 * is written.
 */
package fc.config;

public class RcTuningSettings extends FilterConfig {

    /**
     * Sixteen fields start at non-zero values and fourteen at 0; a field that no setter or direct
     * write reaches keeps its initializer value, for example getRcExpo() returns 400 on a fresh
     * object.
     */
    public int throttleRate = 100;
    public int yawRcRate = 100;
    /**
     * throttleExpo and throttleRate both start at 100 but are stored apart.
     */
    public int throttleExpo = 100;
    /**
     * rcExpo (400) is separate from rollRcExpo (150), pitchRcExpo (450) and yawExpo (300).
     */
    public int rcExpo = 400;
    public int yawExpo = 300;
    /**
     * rollRate, pitchRate and yawRate are distinct from both the RcRate and the SuperRate fields,
     * and each starts at its own value.
     */
    public int rollRate = 260;
    public int pitchRate = 160;
    public int yawRate = 200;
    /**
     * yawRateLimit is the only rate limit with a non-zero start (100); the roll, pitch and
     * throttle limits start at 0.
     */
    public int yawRateLimit = 100;
    public int rollRateLimit = 0;
    public int pitchRateLimit = 0;
    public int throttleRateLimit = 0;
    /**
     * dynThrottleBreakpoint (300) and tpaBreakpoint (0) are separate fields, as are dynThrottleMid
     * and throttleMid; setting one of a pair leaves the other unchanged.
     */
    public int dynThrottleBreakpoint = 300;
    public int rollSuperRate = 0;
    public int pitchSuperRate = 0;
    /**
     * rcRate is separate from rollRcRate, pitchRcRate and yawRcRate; setRcRate(200) does not touch
     * the per-axis values, which hold 250, 150 and 100 on a fresh object.
     */
    public int rcRate = 150;
    /**
     * rcCurve starts at 1 while rollCurve, pitchCurve and throttleCurve start at 0, so a fresh
     * object's curve fields are not all equal.
     */
    public int rcCurve = 1;
    public int rollRcExpo = 150;
    public int pitchRcExpo = 450;
    public int pitchRcRate = 150;
    public int rollRcRate = 250;
    public int dynThrottleMid = 0;
    public int yawSuperRate = 0;
    public int throttleSuperRate = 0;
    /**
     * throttleLimit and throttleRateLimit are two fields, both 0 at first; setThrottleLimit does
     * not change getThrottleRateLimit().
     */
    public int throttleLimit = 0;
    public int throttleMid = 0;
    public int tpaBreakpoint = 0;
    public int throttleCurve = 0;
    public int rollCurve = 0;
    public int pitchCurve = 0;

    public int getRcExpo() {
        return this.rcExpo;
    }

    public int getThrottleMid() {
        return this.throttleMid;
    }

    public int getTpaBreakpoint() {
        return this.tpaBreakpoint;
    }

    public int getThrottleExpo() {
        return this.throttleExpo;
    }

    /**
     * Setters accept any int without clamping, so out-of-range or negative values are kept until
     * overwritten.
     */
    public void setRcRate(int rcRate) {
        this.rcRate = rcRate;
    }

    public void setRcCurve(int rcCurve) {
        this.rcCurve = rcCurve;
    }

    public void setRollRcRate(int rollRcRate) {
        this.rollRcRate = rollRcRate;
    }

    public void setPitchRcRate(int pitchRcRate) {
        this.pitchRcRate = pitchRcRate;
    }

    public void setYawRcRate(int yawRcRate) {
        this.yawRcRate = yawRcRate;
    }

    public void setRollRateLimit(int rollRateLimit) {
        this.rollRateLimit = rollRateLimit;
    }

    public void setPitchRate(int pitchRate) {
        this.pitchRate = pitchRate;
    }

    public void setRollRate(int rollRate) {
        this.rollRate = rollRate;
    }

    public void setRollCurve(int rollCurve) {
        this.rollCurve = rollCurve;
    }

    public void setPitchCurve(int pitchCurve) {
        this.pitchCurve = pitchCurve;
    }

    public void setThrottleCurve(int throttleCurve) {
        this.throttleCurve = throttleCurve;
    }

    /**
     * Getters read the current field value, so a direct field write is seen by the next get call.
     */
    public int getRcRate() {
        return this.rcRate;
    }

    public int getRcCurve() {
        return this.rcCurve;
    }

    public int getRollRcRate() {
        return this.rollRcRate;
    }

    public int getPitchRcRate() {
        return this.pitchRcRate;
    }

    public int getYawRcRate() {
        return this.yawRcRate;
    }

    public int getRollRateLimit() {
        return this.rollRateLimit;
    }

    public int getPitchRate() {
        return this.pitchRate;
    }

    public int getRollRate() {
        return this.rollRate;
    }

    public int getRollCurve() {
        return this.rollCurve;
    }

    public int getPitchCurve() {
        return this.pitchCurve;
    }

    public int getThrottleCurve() {
        return this.throttleCurve;
    }

    public int getThrottleLimit() {
        return this.throttleLimit;
    }

    public int getThrottleSuperRate() {
        return this.throttleSuperRate;
    }

    public int getDynThrottleMid() {
        return this.dynThrottleMid;
    }

    public int getYawSuperRate() {
        return this.yawSuperRate;
    }

    public int getThrottleRateLimit() {
        return this.throttleRateLimit;
    }

    public int getPitchRateLimit() {
        return this.pitchRateLimit;
    }

    public int getDynThrottleBreakpoint() {
        return this.dynThrottleBreakpoint;
    }

    public int getPitchSuperRate() {
        return this.pitchSuperRate;
    }

    public int getPitchRcExpo() {
        return this.pitchRcExpo;
    }

    public int getRollRcExpo() {
        return this.rollRcExpo;
    }

    public int getThrottleRate() {
        return this.throttleRate;
    }

    public int getRollSuperRate() {
        return this.rollSuperRate;
    }

    public int getYawRateLimit() {
        return this.yawRateLimit;
    }

    public int getYawRate() {
        return this.yawRate;
    }

    public int getYawExpo() {
        return this.yawExpo;
    }

    public void setThrottleLimit(int throttleLimit) {
        this.throttleLimit = throttleLimit;
    }

    public void setThrottleSuperRate(int throttleSuperRate) {
        this.throttleSuperRate = throttleSuperRate;
    }

    public void setDynThrottleMid(int dynThrottleMid) {
        this.dynThrottleMid = dynThrottleMid;
    }

    public void setYawSuperRate(int yawSuperRate) {
        this.yawSuperRate = yawSuperRate;
    }

    public void setThrottleRateLimit(int throttleRateLimit) {
        this.throttleRateLimit = throttleRateLimit;
    }

    public void setPitchRateLimit(int pitchRateLimit) {
        this.pitchRateLimit = pitchRateLimit;
    }

    public void setDynThrottleBreakpoint(int dynThrottleBreakpoint) {
        this.dynThrottleBreakpoint = dynThrottleBreakpoint;
    }

    public void setPitchSuperRate(int pitchSuperRate) {
        this.pitchSuperRate = pitchSuperRate;
    }

    public void setPitchRcExpo(int pitchRcExpo) {
        this.pitchRcExpo = pitchRcExpo;
    }

    public void setRollRcExpo(int rollRcExpo) {
        this.rollRcExpo = rollRcExpo;
    }

    public void setThrottleRate(int throttleRate) {
        this.throttleRate = throttleRate;
    }

    public void setRollSuperRate(int rollSuperRate) {
        this.rollSuperRate = rollSuperRate;
    }

    public void setYawRateLimit(int yawRateLimit) {
        this.yawRateLimit = yawRateLimit;
    }

    public void setYawRate(int yawRate) {
        this.yawRate = yawRate;
    }

    public void setYawExpo(int yawExpo) {
        this.yawExpo = yawExpo;
    }

    public void setRcExpo(int rcExpo) {
        this.rcExpo = rcExpo;
    }

    public void setThrottleMid(int throttleMid) {
        this.throttleMid = throttleMid;
    }

    public void setTpaBreakpoint(int tpaBreakpoint) {
        this.tpaBreakpoint = tpaBreakpoint;
    }

    public void setThrottleExpo(int throttleExpo) {
        this.throttleExpo = throttleExpo;
    }
}
