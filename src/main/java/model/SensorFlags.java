/*
 * Declares only getters, so code that holds this type can read the three hardware indices but not
 * change them.
 */
package model;

/**
 * The sensor config reply (96) as the Butterflight configuration tab reads it (hardware index of
 * each sensor); fc.config.SensorConfig, which the parser builds, implements it.
 */
public interface SensorFlags {
    int getMagHardware();

    int getAccHardware();

    int getBaroHardware();
}
