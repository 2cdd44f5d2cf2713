/*
 * Three abstract int getters: minimum throttle, maximum throttle and minimum command.
 */
package e;

/**
 * The oldest screens' name for the reply 131 data that f.MspResponseParser hands them as
 * fc.config.MotorConfig (which implements this): the getters those screens call on it.
 */
public interface ThrottleRange {
    int getMinThrottle();
    int getMaxThrottle();
    int getMinCommand();
}
