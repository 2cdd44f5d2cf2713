/*
 * Declares roll, pitch and yaw as int getters, with no default bodies.
 */
package e;

/**
 * The oldest screens' name for the reply 126 data that f.MspResponseParser hands them as
 * fc.config.SensorAlignment (which implements this): the getters those screens call on it.
 */
public interface StickMap {
    int getRoll();
    int getPitch();
    int getYaw();
}
