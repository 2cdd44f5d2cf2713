package q9;

/**
 * The arming config reply (61) as the host's INAV configuration tab reads it: the parser's
 * ArmingConfig, whose auto-disarm delay and disarm kill switch getters it calls.
 */
public class RcTuningConfig extends fc.config.ArmingConfig {
}
