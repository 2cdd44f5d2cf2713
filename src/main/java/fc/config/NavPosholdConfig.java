/*
 * Eight int settings, each with a setter that assigns only its own field. There are no getters, so
 * readers use the public fields, and this holder copies nothing into any other config object.
 * Every field stays 0 until its setter runs.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class NavPosholdConfig {
    public int maxBankAngle;
    public int hoverThrottle;
    public int userControlMode;
    public int maxManualClimbRate;
    public int maxManualSpeed;
    /**
     * An int, not a boolean: any value passed in is kept, not narrowed to 0 or 1.
     */
    public int useThrottleMid;
    public int maxSpeed;
    public int maxClimbRate;

    public void setMaxBankAngle(int maxBankAngle) {
        this.maxBankAngle = maxBankAngle;
    }

    public void setHoverThrottle(int hoverThrottle) {
        this.hoverThrottle = hoverThrottle;
    }

    public void setUserControlMode(int userControlMode) {
        this.userControlMode = userControlMode;
    }

    public void setMaxManualClimbRate(int maxManualClimbRate) {
        this.maxManualClimbRate = maxManualClimbRate;
    }

    public void setMaxManualSpeed(int maxManualSpeed) {
        this.maxManualSpeed = maxManualSpeed;
    }

    public void setUseThrottleMid(int useThrottleMid) {
        this.useThrottleMid = useThrottleMid;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMaxClimbRate(int maxClimbRate) {
        this.maxClimbRate = maxClimbRate;
    }
}
