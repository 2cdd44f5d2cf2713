/*
 * Holds eight int control limits, each with a getter and a setter: max bank angle, hover throttle,
 * a mid-throttle switch, the control mode, and the climb-rate and speed limits in plain and manual
 * form. Setters store any int as given, so a caller must keep the values in range itself.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class UserControlConfig {
    public int maxBankAngle;
    /**
     * useMidThrottle is an int, not a boolean. Whatever number is set comes back unchanged from
     * getUseMidThrottle.
     */
    public int useMidThrottle;
    public int hoverThrottle;
    public int userControlMode;
    /**
     * maxManualClimbRate and maxClimbRate are separate fields, as are maxManualSpeed and maxSpeed.
     * Setting one of a pair never changes the other.
     */
    public int maxManualClimbRate;
    public int maxSpeed;
    public int maxManualSpeed;
    public int maxClimbRate;

    public int getMaxBankAngle() {
        return maxBankAngle;
    }

    public void setMaxBankAngle(int maxBankAngle) {
        this.maxBankAngle = maxBankAngle;
    }

    public int getUseMidThrottle() {
        return useMidThrottle;
    }

    public void setUseMidThrottle(int useMidThrottle) {
        this.useMidThrottle = useMidThrottle;
    }

    public int getHoverThrottle() {
        return hoverThrottle;
    }

    public void setHoverThrottle(int hoverThrottle) {
        this.hoverThrottle = hoverThrottle;
    }

    public int getUserControlMode() {
        return userControlMode;
    }

    public void setUserControlMode(int userControlMode) {
        this.userControlMode = userControlMode;
    }

    public int getMaxManualClimbRate() {
        return maxManualClimbRate;
    }

    public void setMaxManualClimbRate(int maxManualClimbRate) {
        this.maxManualClimbRate = maxManualClimbRate;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public int getMaxManualSpeed() {
        return maxManualSpeed;
    }

    public void setMaxManualSpeed(int maxManualSpeed) {
        this.maxManualSpeed = maxManualSpeed;
    }

    public int getMaxClimbRate() {
        return maxClimbRate;
    }

    public void setMaxClimbRate(int maxClimbRate) {
        this.maxClimbRate = maxClimbRate;
    }
}
