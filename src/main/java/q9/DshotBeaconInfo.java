/*
 * Declares three int getters; both masks come back as whole ints, and there are no per-bit
 * accessors here.
 */
package q9;

/**
 * The beeper config reply (184) as the EmuFlight configuration tab reads it (the beeper mask is the
 * disabled mask, the beacon mask the DShot beacon conditions); fc.config.BeeperConfig, which the
 * parser builds, implements it.
 */
public interface DshotBeaconInfo {
    int getBeaconMask();

    int getBeeperMask();

    int getBeaconTone();
}
