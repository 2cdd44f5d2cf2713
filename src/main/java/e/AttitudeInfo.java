/*
 * Declares float roll and pitch but an int heading; implementers return those exact types.
 */
package e;

/**
 * The oldest screens' name for the reply 108 data that f.MspResponseParser hands them as
 * fc.config.Attitude (which implements this): the getters those screens call on it.
 */
public interface AttitudeInfo {
    float getRoll();
    float getPitch();
    int getHeading();
}
