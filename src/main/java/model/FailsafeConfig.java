/*
 * Extends the inherited failsafe fields with getters that read each of them under two names, or
 * three for throttle, and adds five fields of its own. Every alias returns the same inherited
 * field, so setting that field once changes all its aliases together.
 */
package model;

/**
 * The INAV failsafe reply (75) as the INAV failsafe pages read it: the parser's
 * InavFailsafeConfig, its values also under the failsafe names.
 */
public class FailsafeConfig extends fc.config.InavFailsafeConfig {
    /**
     * These five fields are declared here, not inherited. Each has exactly one getter and no alias
     * getter reads them, so filling only the superclass fields leaves these at 0.
     */
    public int disarmDelay;
    public int failsafeMode;
    public int minThrottle;
    public int switchMode;
    public int switchOnDelay;

    /**
     * Returns the inherited pitchAngle, the same value that getFailsafeFwPitchAngle returns.
     */
    public int getFwPitchAngle() {
        return pitchAngle;
    }

    public int getDisarmDelay() {
        return disarmDelay;
    }

    public int getFwRollAngle() {
        return rollAngle;
    }

    public int getMinDistanceProcedure() {
        return minDistanceProcedure;
    }

    public int getFailsafeRecoveryDelay() {
        return recoveryDelay;
    }

    public int getFailsafeMode() {
        return failsafeMode;
    }

    public int getProcedure() {
        return procedure;
    }

    /**
     * Reads this class's own minThrottle, not the inherited throttle that getThrottle,
     * getFailsafeThrottle and getLandThrottle return.
     */
    public int getMinThrottle() {
        return minThrottle;
    }

    public int getDelay() {
        return delay;
    }

    public int getFailsafeFwYawRate() {
        return yawRate;
    }

    public int getFailsafeThrottle() {
        return throttle;
    }

    public int getFailsafeOffDelay() {
        return offDelay;
    }

    public int getFailsafeStickMotionThreshold() {
        return stickThreshold;
    }

    public int getFailsafeKillSwitch() {
        return killSwitch;
    }

    public int getFailsafeFwRollAngle() {
        return rollAngle;
    }

    public int getFailsafeFwPitchAngle() {
        return pitchAngle;
    }

    /**
     * Returns the same inherited killSwitch as getFailsafeKillSwitch.
     */
    public int getKillSwitch() {
        return killSwitch;
    }

    public int getRecoveryDelay() {
        return recoveryDelay;
    }

    public int getSwitchMode() {
        return switchMode;
    }

    public int getThrottleLowDelay() {
        return throttleLowDelay;
    }

    public int getSwitchOnDelay() {
        return switchOnDelay;
    }

    public int getFailsafeProcedure() {
        return procedure;
    }

    public int getThrottle() {
        return throttle;
    }

    public int getOffDelay() {
        return offDelay;
    }

    public int getFwYawRate() {
        return yawRate;
    }

    /**
     * Reads throttle, so it always equals getThrottle and getFailsafeThrottle; no separate landing
     * value is stored.
     */
    public int getLandThrottle() {
        return throttle;
    }

    public int getStickMotionThreshold() {
        return stickThreshold;
    }

    public int getFailsafeMinDistanceProcedure() {
        return minDistanceProcedure;
    }

    public int getFailsafeDelay() {
        return delay;
    }

    public int getFailsafeThrottleLowDelay() {
        return throttleLowDelay;
    }

    public int getFailsafeMinDistance() {
        return minDistance;
    }

    public int getMinDistance() {
        return minDistance;
    }
}
