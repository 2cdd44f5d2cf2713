/*
 * Holds one integer per flight mode plus an arm method, all zero at start, as the constructor sets
 * explicitly. Only armMode, ledMode and armMethod have getters, so the other modes are read from
 * their public fields. armMethod has no setter and is only written directly.
 */
package fc.config;

public class ModeSettings {
    public int armMode;
    public int angleMode;
    public int horizonMode;
    public int altHoldMode;
    public int posHoldMode;
    public int rthMode;
    public int cruiseMode;
    public int failsafeMode;
    public int turtleMode;
    public int beeperMode;
    public int ledMode;

    public ModeSettings() {
        armMode=0;
        angleMode=0;
        horizonMode=0;
        altHoldMode=0;
        posHoldMode=0;
        rthMode=0;
        cruiseMode=0;
        failsafeMode=0;
        turtleMode=0;
        beeperMode=0;
        ledMode=0;
    }

    public int getLedMode() {
        return ledMode;
    }

    public int getArmMode() {
        return armMode;
    }

    public void setAngleMode(int angleMode) {
        this.angleMode = angleMode;
    }

    public void setHorizonMode(int horizonMode) {
        this.horizonMode = horizonMode;
    }

    public void setAltHoldMode(int altHoldMode) {
        this.altHoldMode = altHoldMode;
    }

    public void setLedMode(int ledMode) {
        this.ledMode = ledMode;
    }

    public void setCruiseMode(int cruiseMode) {
        this.cruiseMode = cruiseMode;
    }

    public void setRthMode(int rthMode) {
        this.rthMode = rthMode;
    }

    public void setArmMode(int armMode) {
        this.armMode = armMode;
    }

    public void setPosHoldMode(int posHoldMode) {
        this.posHoldMode = posHoldMode;
    }

    public void setBeeperMode(int beeperMode) {
        this.beeperMode = beeperMode;
    }

    public void setTurtleMode(int turtleMode) {
        this.turtleMode = turtleMode;
    }

    public void setFailsafeMode(int failsafeMode) {
        this.failsafeMode = failsafeMode;
    }

    /** The receiver type of the INAV receiver reply (44), which InavRxConfig sets. */
    public int armMethod;

    /**
     * Returns the raw stored value; nothing here maps it to a name or checks its range.
     */
    public int getArmMethod() {
        return armMethod;
    }
}
