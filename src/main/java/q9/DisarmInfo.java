/*
 * Declares three int getters and nothing else; units and ranges are left to the implementing
 * class.
 */
package q9;

/**
 * The arming config reply (61) as the EmuFlight configuration tab reads it (auto-disarm delay,
 * disarm kill switch, small angle as the arming degrees); fc.config.ArmingConfig, which the parser
 * builds, implements it.
 */
public interface DisarmInfo {
    int getArmingDegrees();

    int getDisarmDelay();

    int getDisarmSwitch();
}
