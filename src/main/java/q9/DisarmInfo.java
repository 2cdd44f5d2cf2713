package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class DisarmInfo {
    public int armingDegrees;
    public int disarmDelay;
    public int disarmSwitch;

    public int getArmingDegrees() {
        return armingDegrees;
    }

    public int getDisarmDelay() {
        return disarmDelay;
    }

    public int getDisarmSwitch() {
        return disarmSwitch;
    }
}
