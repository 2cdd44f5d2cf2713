/*
 * Holds braking settings: a normal set and a boost set of speed threshold, disengage speed and
 * timeout, plus bank angle and boost factor. It has setters only, so readers use the public
 * fields.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BrakingConfig {
    public int speedThreshold;
    public int boostSpeedThreshold;
    public int timeout;
    /**
     * The setters for bankAngle and boostFactor take byte, so callers must narrow larger ints
     * themselves; 200 cast to byte becomes -56.
     */
    public byte bankAngle;
    public byte boostFactor;
    public int boostDisengageSpeed;
    public int disengageSpeed;
    public int boostTimeout;

    public void setSpeedThreshold(int speedThreshold) {
        this.speedThreshold = speedThreshold;
    }

    public void setBoostSpeedThreshold(int boostSpeedThreshold) {
        this.boostSpeedThreshold = boostSpeedThreshold;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setBankAngle(byte bankAngle) {
        this.bankAngle = bankAngle;
    }

    public void setBoostFactor(byte boostFactor) {
        this.boostFactor = boostFactor;
    }

    public void setBoostDisengageSpeed(int boostDisengageSpeed) {
        this.boostDisengageSpeed = boostDisengageSpeed;
    }

    public void setDisengageSpeed(int disengageSpeed) {
        this.disengageSpeed = disengageSpeed;
    }

    public void setBoostTimeout(int boostTimeout) {
        this.boostTimeout = boostTimeout;
    }
}
