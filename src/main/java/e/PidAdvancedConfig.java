/*
 * Declares sixteen abstract int getters, three of them reserved slots; an implementer must still
 * define all sixteen, reserved ones included.
 */
package e;

/**
 * The oldest screens' name for the reply 94 data that f.MspResponseParser hands them as
 * fc.config.PidAdvanced (which implements this): the getters those screens call on it.
 */
public interface PidAdvancedConfig {
    int getVbatPidCompensation();
    int getSetpointTransition();
    int getSetpointWeight();
    int getAngleLimit();
    int getSensitivity();
    int getAntiGravityGain();
    int getAntiGravityThreshold();
    int getRollPitchItermIgnoreRate();
    int getYawItermIgnoreRate();
    int getYawPLimit();
    int getDeltaMethod();
    int getRateAccelLimit();
    int getYawRateAccelLimit();
    int getReserved1();
    int getReserved2();
    int getReserved3();
}
