package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BeeperConfig {
    public int dshotBeaconConditions;
    public int disabledMask;
    public int dshotBeaconTone;

    public void setDshotBeaconConditions(int dshotBeaconConditions) {
        this.dshotBeaconConditions = dshotBeaconConditions;
    }

    public void setDisabledMask(int disabledMask) {
        this.disabledMask = disabledMask;
    }

    public void setDshotBeaconTone(int dshotBeaconTone) {
        this.dshotBeaconTone = dshotBeaconTone;
    }
}
