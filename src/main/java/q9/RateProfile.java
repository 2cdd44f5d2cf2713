/*
 * Gives read-only access to the two Kalman filter values, Q and R, as ints.
 */
package q9;

/**
 * The Kalman filter reply (225) as the Butterflight PID tab reads it; fc.config.LimitPair, which
 * the parser builds, implements it.
 */
public interface RateProfile {
    int getKalmanQ();

    int getKalmanR();
}
