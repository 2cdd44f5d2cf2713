/*
 * Three abstract int getters; an implementing class must define each, since none has a default
 * body.
 */
package e;

/**
 * The oldest screens' name for the reply 61 data that f.MspResponseParser hands them as
 * fc.config.ArmingConfig (which implements this): the getters those screens call on it.
 */
public interface ArmingConfig {
    int getDisarmDelay();
    int getAutoDisarm();
    int getSmallAngle();
}
