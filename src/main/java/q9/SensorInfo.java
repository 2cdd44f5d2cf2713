/*
 * Declares getters only, so a holder of this type can read each sensor's setting but has no way
 * through it to change one.
 */
package q9;

/**
 * The sensor config reply (96) as the EmuFlight configuration tab reads it: each sensor's hardware
 * index, 1 where the sensor is disabled; fc.config.SensorConfig, which the parser builds, implements it.
 */
public interface SensorInfo {
    int getMagDisabled();

    int getBaroDisabled();

    int getAccDisabled();
}
