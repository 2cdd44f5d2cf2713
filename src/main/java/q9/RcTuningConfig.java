package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class RcTuningConfig {
    public int disarmKillSwitch;
    public int autoDisarmDelay;

    public int getDisarmKillSwitch() {
        return disarmKillSwitch;
    }

    public int getAutoDisarmDelay() {
        return autoDisarmDelay;
    }
}
