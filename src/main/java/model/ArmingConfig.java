package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ArmingConfig {
    public int disarmKillSwitch;
    public int autoDisarmDelay;
    public int smallAngle;
    public int disarmDelay;

    public int getDisarmKillSwitch() {
        return disarmKillSwitch;
    }

    public int getAutoDisarmDelay() {
        return autoDisarmDelay;
    }

    public int getSmallAngle() {
        return smallAngle;
    }

    public int getDisarmDelay() {
        return disarmDelay;
    }
}
