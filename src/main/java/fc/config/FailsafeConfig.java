package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FailsafeConfig {
    public int throttle;
    public int switchMode;
    public int procedure;
    public int delay;
    public int throttleLowDelay;
    public int offDelay;

    public void setThrottle(int throttle) {
        this.throttle = throttle;
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }

    public void setProcedure(int procedure) {
        this.procedure = procedure;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setThrottleLowDelay(int throttleLowDelay) {
        this.throttleLowDelay = throttleLowDelay;
    }

    public void setOffDelay(int offDelay) {
        this.offDelay = offDelay;
    }

    public int killSwitch;

    public void setKillSwitch(int killSwitch) {
        this.killSwitch = killSwitch;
    }

    public int minDistance;

    public void setMinDistance(int minDistance) {
        this.minDistance = minDistance;
    }

    public int minDistanceProcedure;

    public void setMinDistanceProcedure(int minDistanceProcedure) {
        this.minDistanceProcedure = minDistanceProcedure;
    }

    public int pitchAngle;

    public void setPitchAngle(int pitchAngle) {
        this.pitchAngle = pitchAngle;
    }

    public int recoveryDelay;

    public void setRecoveryDelay(int recoveryDelay) {
        this.recoveryDelay = recoveryDelay;
    }

    public int rollAngle;

    public void setRollAngle(int rollAngle) {
        this.rollAngle = rollAngle;
    }

    public int stickThreshold;

    public void setStickThreshold(int stickThreshold) {
        this.stickThreshold = stickThreshold;
    }

    public int yawRate;

    public void setYawRate(int yawRate) {
        this.yawRate = yawRate;
    }
}
