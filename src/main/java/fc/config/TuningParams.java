/*
 * Holds a broad set of stick rate, expo, throttle and limit values, with defaults set in their
 * declarations, zero for nearly all. Most rate and expo fields have a getter and a setter. The
 * fields from lowThrottle to deadband have none, so they are only read and written through the
 * public fields. Values are stored as given, without range or order checks.
 */
package fc.config;

public class TuningParams {
    public float rollRcRate = 0f;
    public float rollRcExpo = 0f;
    /**
     * pitchRcRate has a setter but no getter, so readers take the field; its pitchRcExpo neighbour
     * has both.
     */
    public float pitchRcRate = 0f;
    public float pitchRcExpo = 0f;
    public float yawRcRate = 0f;
    public float yawRcExpo = 0f;
    public float throttleRcRate = 0f;
    public float throttleRcExpo = 0f;
    public float manualRcExpo = 0f;
    public int dynamicTpa = 0;
    public float manualRcYawExpo = 0f;
    public float throttleMid = 0f;
    public float throttleExpo = 0f;
    /**
     * rcYawExpo and yawRcExpo are two separate fields with separate accessors; setting one leaves
     * the other unchanged.
     */
    public float rcYawExpo = 0f;
    public int rollPitchRate = 0;
    public int pitchRate = 0;
    /**
     * The three check values start at 1998 instead of zero, so a fresh object has them all equal.
     * Their setters store any value, and nothing keeps min, mid and max in order.
     */
    public int minCheck = 1998;
    public int maxCheck = 1998;
    public int midCheck = 1998;
    public int yawRate = 0;
    /**
     * throttleLimit is a float, unlike the integer lowThrottle and highThrottle fields after it.
     */
    public float throttleLimit = 0f;
    public int lowThrottle = 0;
    public int highThrottle = 0;
    public int servoCenter = 0;
    public int motorIdle = 0;
    public int armingDelay = 0;
    public int gpsHold = 0;
    public int altHold = 0;
    public int turnRate = 0;
    public int cruiseRate = 0;
    public int failsafeDelay = 0;
    public int failsafeThrottle = 0;
    public int deadband = 0;

    /**
     * Each setter stores its argument unchanged; setRollRcRate(1.2f) makes getRollRcRate return
     * 1.2f, with no scaling between fraction and percentage.
     */
    public void setRollRcRate(float rollRcRate) {
        this.rollRcRate = rollRcRate;
    }

    public void setManualRcYawExpo(float manualRcYawExpo) {
        this.manualRcYawExpo = manualRcYawExpo;
    }

    public void setYawRate(int yawRate) {
        this.yawRate = yawRate;
    }

    public void setThrottleExpo(float throttleExpo) {
        this.throttleExpo = throttleExpo;
    }

    public void setThrottleMid(float throttleMid) {
        this.throttleMid = throttleMid;
    }

    public void setPitchRcRate(float pitchRcRate) {
        this.pitchRcRate = pitchRcRate;
    }

    public void setPitchRcExpo(float pitchRcExpo) {
        this.pitchRcExpo = pitchRcExpo;
    }

    public void setMinCheck(int minCheck) {
        this.minCheck = minCheck;
    }

    public void setPitchRate(int pitchRate) {
        this.pitchRate = pitchRate;
    }

    public void setRollPitchRate(int rollPitchRate) {
        this.rollPitchRate = rollPitchRate;
    }

    public void setManualRcExpo(float manualRcExpo) {
        this.manualRcExpo = manualRcExpo;
    }

    public void setThrottleLimit(float throttleLimit) {
        this.throttleLimit = throttleLimit;
    }

    public void setThrottleRcExpo(float throttleRcExpo) {
        this.throttleRcExpo = throttleRcExpo;
    }

    public void setYawRcExpo(float yawRcExpo) {
        this.yawRcExpo = yawRcExpo;
    }

    public void setMidCheck(int midCheck) {
        this.midCheck = midCheck;
    }

    public float getThrottleRcRate() {
        return throttleRcRate;
    }

    public int getDynamicTpa() {
        return dynamicTpa;
    }

    public float getYawRcRate() {
        return yawRcRate;
    }

    public int getMaxCheck() {
        return maxCheck;
    }

    public float getRollRcExpo() {
        return rollRcExpo;
    }

    public float getRcYawExpo() {
        return rcYawExpo;
    }

    public float getRollRcRate() {
        return rollRcRate;
    }

    public float getManualRcYawExpo() {
        return manualRcYawExpo;
    }

    public int getYawRate() {
        return yawRate;
    }

    public float getThrottleExpo() {
        return throttleExpo;
    }

    public float getThrottleMid() {
        return throttleMid;
    }

    public float getPitchRcExpo() {
        return pitchRcExpo;
    }

    public int getMinCheck() {
        return minCheck;
    }

    public int getPitchRate() {
        return pitchRate;
    }

    public int getRollPitchRate() {
        return rollPitchRate;
    }

    public float getManualRcExpo() {
        return manualRcExpo;
    }

    /**
     * Returns the float throttleLimit, not lowThrottle or highThrottle, which have no getters.
     */
    public float getThrottleLimit() {
        return throttleLimit;
    }

    public float getThrottleRcExpo() {
        return throttleRcExpo;
    }

    public float getYawRcExpo() {
        return yawRcExpo;
    }

    public int getMidCheck() {
        return midCheck;
    }
    public void setThrottleRcRate(float throttleRcRate) {
        this.throttleRcRate = throttleRcRate;
    }

    public void setDynamicTpa(int dynamicTpa) {
        this.dynamicTpa = dynamicTpa;
    }

    public void setYawRcRate(float yawRcRate) {
        this.yawRcRate = yawRcRate;
    }

    public void setMaxCheck(int maxCheck) {
        this.maxCheck = maxCheck;
    }

    public void setRollRcExpo(float rollRcExpo) {
        this.rollRcExpo = rollRcExpo;
    }

    public void setRcYawExpo(float rcYawExpo) {
        this.rcYawExpo = rcYawExpo;
    }
}
