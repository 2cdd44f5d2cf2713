/*
 * Keeps braking thresholds, timeouts and boost settings as public int fields, each with a getter
 * and a setter. The setter writes the field directly, so calling it has the same effect as
 * assigning the public field, and nothing else happens in either case.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BrakingConfig {
    /**
     * Each boost field pairs with a plain one by name only. Setting speedThreshold leaves
     * boostSpeedThreshold untouched, and the same holds for timeout and disengageSpeed.
     */
    public int speedThreshold;
    public int boostSpeedThreshold;
    public int bankAngle;
    /**
     * The setters store exactly the int they are given, so 0 or a negative timeout is kept as is.
     */
    public int timeout;
    public int boostFactor;
    public int disengageSpeed;
    public int boostTimeout;
    public int boostDisengageSpeed;

    public int getSpeedThreshold() {
        return speedThreshold;
    }

    public void setSpeedThreshold(int speedThreshold) {
        this.speedThreshold = speedThreshold;
    }

    public int getBoostSpeedThreshold() {
        return boostSpeedThreshold;
    }

    public void setBoostSpeedThreshold(int boostSpeedThreshold) {
        this.boostSpeedThreshold = boostSpeedThreshold;
    }

    public int getBankAngle() {
        return bankAngle;
    }

    public void setBankAngle(int bankAngle) {
        this.bankAngle = bankAngle;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getBoostFactor() {
        return boostFactor;
    }

    public void setBoostFactor(int boostFactor) {
        this.boostFactor = boostFactor;
    }

    public int getDisengageSpeed() {
        return disengageSpeed;
    }

    public void setDisengageSpeed(int disengageSpeed) {
        this.disengageSpeed = disengageSpeed;
    }

    public int getBoostTimeout() {
        return boostTimeout;
    }

    public void setBoostTimeout(int boostTimeout) {
        this.boostTimeout = boostTimeout;
    }

    public int getBoostDisengageSpeed() {
        return boostDisengageSpeed;
    }

    public void setBoostDisengageSpeed(int boostDisengageSpeed) {
        this.boostDisengageSpeed = boostDisengageSpeed;
    }
}
