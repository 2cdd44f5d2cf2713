package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class DshotBeaconInfo {
    public int beaconMask;
    public int beeperMask;
    public int beaconTone;

    public int getBeaconMask() {
        return beaconMask;
    }

    public int getBeeperMask() {
        return beeperMask;
    }

    public int getBeaconTone() {
        return beaconTone;
    }
}
