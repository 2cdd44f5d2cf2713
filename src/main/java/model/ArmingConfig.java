/*
 * Read-only view of three int settings; implementers decide how the values are stored.
 */
package model;

/**
 * The arming config reply (61) as the Butterflight configuration tab reads it;
 * fc.config.ArmingConfig, which the parser builds, implements it.
 */
public interface ArmingConfig {
    int getDisarmKillSwitch();

    int getAutoDisarmDelay();

    int getSmallAngle();
}
