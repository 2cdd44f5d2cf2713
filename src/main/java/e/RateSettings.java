/*
 * Ten float getters for rates, expo, throttle and TPA, and one int getter for the TPA breakpoint;
 * all are abstract.
 */
package e;

/**
 * The oldest screens' name for the reply 111 data that f.MspResponseParser hands them as
 * fc.config.RcTuning (which implements this): the getters those screens call on it.
 */
public interface RateSettings {
    float getPitchRate();
    float getRcExpo();
    float getRcRate();
    float getRcYawExpo();
    float getRcYawRate();
    float getRollRate();
    float getThrottleExpo();
    float getThrottleMid();
    float getTpa();
    float getYawRate();
    int getTpaBreakpoint();
}
