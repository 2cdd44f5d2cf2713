/*
 * Read-only contract of two int getters; each implementer chooses where the values are held.
 */
package model;

/**
 * The beeper config reply (184) as the Butterflight configuration tab reads it (the beeper mask is
 * the disabled mask); fc.config.BeeperConfig, which the parser builds, implements it.
 */
public interface DshotBeaconInfo {
    int getBeeperMask();

    int getBeaconTone();
}
