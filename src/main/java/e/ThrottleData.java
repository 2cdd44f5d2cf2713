/*
 * Declares four abstract int getters: the two deadband limits, the neutral and the throttle
 * midpoint.
 */
package e;

/**
 * The oldest screens' name for the reply 124 data that f.MspResponseParser hands them as
 * fc.config.Motor3dConfig (which implements this): the getters those screens call on it.
 */
public interface ThrottleData {
    int getDeadbandLow();
    int getDeadbandHigh();
    int getNeutral();
    /** The 3D neutral, the centre of the motor sliders. */
    int getThrottleMid();
}
