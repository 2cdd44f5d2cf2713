package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FailsafeConfig {
    public int fwPitchAngle;
    public int disarmDelay;
    public int fwRollAngle;
    public int minDistanceProcedure;
    public int failsafeRecoveryDelay;
    public int failsafeMode;
    public int procedure;
    public int minThrottle;
    public int delay;
    public int failsafeFwYawRate;
    public int failsafeThrottle;
    public int failsafeOffDelay;
    public int failsafeStickMotionThreshold;
    public int failsafeKillSwitch;
    public int failsafeFwRollAngle;
    public int failsafeFwPitchAngle;
    public int killSwitch;
    public int recoveryDelay;
    public int switchMode;
    public int throttleLowDelay;
    public int switchOnDelay;
    public int failsafeProcedure;
    public int throttle;
    public int offDelay;
    public int fwYawRate;
    public int landThrottle;
    public int stickMotionThreshold;
    public int failsafeMinDistanceProcedure;
    public int failsafeDelay;
    public int failsafeThrottleLowDelay;
    public int failsafeMinDistance;
    public int minDistance;

    public int getFwPitchAngle() {
        return fwPitchAngle;
    }

    public int getDisarmDelay() {
        return disarmDelay;
    }

    public int getFwRollAngle() {
        return fwRollAngle;
    }

    public int getMinDistanceProcedure() {
        return minDistanceProcedure;
    }

    public int getFailsafeRecoveryDelay() {
        return failsafeRecoveryDelay;
    }

    public int getFailsafeMode() {
        return failsafeMode;
    }

    public int getProcedure() {
        return procedure;
    }

    public int getMinThrottle() {
        return minThrottle;
    }

    public int getDelay() {
        return delay;
    }

    public int getFailsafeFwYawRate() {
        return failsafeFwYawRate;
    }

    public int getFailsafeThrottle() {
        return failsafeThrottle;
    }

    public int getFailsafeOffDelay() {
        return failsafeOffDelay;
    }

    public int getFailsafeStickMotionThreshold() {
        return failsafeStickMotionThreshold;
    }

    public int getFailsafeKillSwitch() {
        return failsafeKillSwitch;
    }

    public int getFailsafeFwRollAngle() {
        return failsafeFwRollAngle;
    }

    public int getFailsafeFwPitchAngle() {
        return failsafeFwPitchAngle;
    }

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
        return failsafeProcedure;
    }

    public int getThrottle() {
        return throttle;
    }

    public int getOffDelay() {
        return offDelay;
    }

    public int getFwYawRate() {
        return fwYawRate;
    }

    public int getLandThrottle() {
        return landThrottle;
    }

    public int getStickMotionThreshold() {
        return stickMotionThreshold;
    }

    public int getFailsafeMinDistanceProcedure() {
        return failsafeMinDistanceProcedure;
    }

    public int getFailsafeDelay() {
        return failsafeDelay;
    }

    public int getFailsafeThrottleLowDelay() {
        return failsafeThrottleLowDelay;
    }

    public int getFailsafeMinDistance() {
        return failsafeMinDistance;
    }

    public int getMinDistance() {
        return minDistance;
    }
}
