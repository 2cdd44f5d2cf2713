package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ArmingConfig {
    public int smallAngle;
    public int disarmKillSwitch;
    public int autoDisarmDelay;

    public void setSmallAngle(int smallAngle) {
        this.smallAngle = smallAngle;
    }

    public void setDisarmKillSwitch(int disarmKillSwitch) {
        this.disarmKillSwitch = disarmKillSwitch;
    }

    public void setAutoDisarmDelay(int autoDisarmDelay) {
        this.autoDisarmDelay = autoDisarmDelay;
    }
}
