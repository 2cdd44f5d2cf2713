/*
 * Holds the full INAV failsafe reply in thirteen fields of its own, unlike FailsafeConfig, which
 * folds its six values into inherited axis fields. Every field is an int written by a matching
 * setter. There are no getters, so screens read the fields directly.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class InavFailsafeConfig {
    public int throttle;
    public int rollAngle;
    /**
     * killSwitch is an int, so any value is kept rather than forced to 0 or 1.
     */
    public int killSwitch;
    public int recoveryDelay;
    public int stickThreshold;
    public int minDistance;
    public int procedure;
    public int delay;
    public int pitchAngle;
    public int throttleLowDelay;
    public int yawRate;
    /**
     * Set apart from procedure; nothing copies one into the other, so each holds only what its own
     * setter was given.
     */
    public int minDistanceProcedure;
    public int offDelay;

    public void setThrottle(int throttle) {
        this.throttle = throttle;
    }

    public void setRollAngle(int rollAngle) {
        this.rollAngle = rollAngle;
    }

    public void setKillSwitch(int killSwitch) {
        this.killSwitch = killSwitch;
    }

    public void setRecoveryDelay(int recoveryDelay) {
        this.recoveryDelay = recoveryDelay;
    }

    public void setStickThreshold(int stickThreshold) {
        this.stickThreshold = stickThreshold;
    }

    public void setMinDistance(int minDistance) {
        this.minDistance = minDistance;
    }

    public void setProcedure(int procedure) {
        this.procedure = procedure;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setPitchAngle(int pitchAngle) {
        this.pitchAngle = pitchAngle;
    }

    public void setThrottleLowDelay(int throttleLowDelay) {
        this.throttleLowDelay = throttleLowDelay;
    }

    public void setYawRate(int yawRate) {
        this.yawRate = yawRate;
    }

    public void setMinDistanceProcedure(int minDistanceProcedure) {
        this.minDistanceProcedure = minDistanceProcedure;
    }

    public void setOffDelay(int offDelay) {
        this.offDelay = offDelay;
    }
}
