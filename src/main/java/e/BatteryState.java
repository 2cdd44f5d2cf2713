/*
 * Declares two int and two float getters, alternating by position; none has a default body.
 */
package e;

/**
 * The oldest screens' name for the reply 130 data that f.MspResponseParser hands them as
 * fc.config.BatteryState (which implements this): the getters those screens call on it.
 */
public interface BatteryState {
    int a();
    float b();
    int c();
    float d();
}
