/*
 * Stores the beeper reply's three values in their own fields and, through each setter, in one
 * inherited acceleration slot. Two configuration tabs then read them under beeper and beacon
 * names.
 */
package fc.config;

/**
 * The beeper config reply (184). The BTFL configuration screen reads it as the AccelData it extends
 * (disabled mask, DShot beacon tone, beacon conditions = accX, accY, accZ); each setter fills both.
 */
public class BeeperConfig extends AccelData implements model.DshotBeaconInfo, q9.DshotBeaconInfo {
    /**
     * Writing these public fields directly leaves accX, accY and accZ unchanged.
     */
    public int dshotBeaconConditions;
    public int disabledMask;
    public int dshotBeaconTone;

    public void setDshotBeaconConditions(int dshotBeaconConditions) {
        this.dshotBeaconConditions = dshotBeaconConditions;
        accZ = dshotBeaconConditions;
    }

    public void setDisabledMask(int disabledMask) {
        this.disabledMask = disabledMask;
        accX = disabledMask;
    }

    public void setDshotBeaconTone(int dshotBeaconTone) {
        this.dshotBeaconTone = dshotBeaconTone;
        accY = dshotBeaconTone;
    }

    // what the Butterflight and EmuFlight configuration tabs read, as model.DshotBeaconInfo and
    // q9.DshotBeaconInfo

    public int getBeeperMask() {
        // getBeeperMask is the disabled mask, getBeaconTone the tone and getBeaconMask the beacon
        // conditions.
        return disabledMask;
    }

    public int getBeaconTone() {
        return dshotBeaconTone;
    }

    public int getBeaconMask() {
        return dshotBeaconConditions;
    }
}
