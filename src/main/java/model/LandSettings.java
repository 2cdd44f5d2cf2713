package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class LandSettings {
    public int throttleLow;
    public int killSwitch;
    public int switchMode;
    public int throttleLowDelay;
    public int offDelay;
    public int throttle;
    public int landThrottle;
    public int procedure;
    public int delay;

    public int getThrottleLow() {
        return throttleLow;
    }

    public int getKillSwitch() {
        return killSwitch;
    }

    public int getSwitchMode() {
        return switchMode;
    }

    public int getThrottleLowDelay() {
        return throttleLowDelay;
    }

    public int getOffDelay() {
        return offDelay;
    }

    public int getThrottle() {
        return throttle;
    }

    public int getLandThrottle() {
        return landThrottle;
    }

    public int getProcedure() {
        return procedure;
    }

    public int getDelay() {
        return delay;
    }
}
