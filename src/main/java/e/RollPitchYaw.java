/*
 * Declares roll, pitch and yaw as int getters, each of them abstract.
 */
package e;

/**
 * The oldest screens' name for the reply 38 data that f.MspResponseParser hands them as
 * fc.config.BoardAlignment (which implements this): the getters those screens call on it.
 */
public interface RollPitchYaw {
    int getRoll();
    int getPitch();
    int getYaw();
}
