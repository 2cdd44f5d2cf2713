/*
 * Holds receiver channel values as ints with setters only. Three fields, minRange, maxRange and
 * armingDelay, take their starting value from a version check made when each instance is created:
 * -1 when VersionUtils.isVersionAtLeast("FCV", "7.0.0") is true, otherwise 0.
 */
package fc.config;

import app.config.VersionUtils;

public class RcChannelConfig {

    public int rollRate;

    public int pitchRate;

    public int yawRate;

    public int throttle;

    public int minCheck;

    public int midRange;

    /**
     * Each initialiser runs its own check during construction, so a later version change does not
     * alter an existing instance, and a setter call overwrites the value.
     */
    public int minRange = VersionUtils.isVersionAtLeast("FCV", "7.0.0") ? -1 : 0;

    public int maxRange = VersionUtils.isVersionAtLeast("FCV", "7.0.0") ? -1 : 0;

    public int armingDelay = VersionUtils.isVersionAtLeast("FCV", "7.0.0") ? -1 : 0;

    public void setRollRate(int rollRate) {
        this.rollRate = rollRate;
    }

    public void setPitchRate(int pitchRate) {
        this.pitchRate = pitchRate;
    }

    public void setYawRate(int yawRate) {
        this.yawRate = yawRate;
    }

    public void setThrottle(int throttle) {
        this.throttle = throttle;
    }

    public void setMinCheck(int minCheck) {
        this.minCheck = minCheck;
    }

    public void setMidRange(int midRange) {
        this.midRange = midRange;
    }

    public void setMinRange(int minRange) {
        this.minRange = minRange;
    }

    public void setMaxRange(int maxRange) {
        this.maxRange = maxRange;
    }

    public void setArmingDelay(int armingDelay) {
        this.armingDelay = armingDelay;
    }
}
