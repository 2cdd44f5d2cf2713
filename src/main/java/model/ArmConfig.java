/*
 * Holds arming and disarm settings as ints that are readable through getters only; writers assign
 * the public fields.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ArmConfig {
    public int armDegrees;
    public int autoDisarmDelay;
    public int smallAngle;
    public int disarmKillSwitch;
    /**
     * delay is a separate field from autoDisarmDelay, and disarmSwitch is separate from
     * disarmKillSwitch.
     */
    public int delay;
    public int disarmSwitch;

    public int getArmDegrees() {
        return armDegrees;
    }

    public int getAutoDisarmDelay() {
        return autoDisarmDelay;
    }

    public int getSmallAngle() {
        return smallAngle;
    }

    public int getDisarmKillSwitch() {
        return disarmKillSwitch;
    }

    public int getDelay() {
        return delay;
    }

    public int getDisarmSwitch() {
        return disarmSwitch;
    }
}
