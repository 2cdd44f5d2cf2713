/*
 * Three abstract int getters: one each for the accelerometer, barometer and magnetometer
 * selection.
 */
package e;

/**
 * The oldest screens' name for the reply 96 data that f.MspResponseParser hands them as
 * fc.config.SensorConfig (which implements this): the getters those screens call on it.
 */
public interface SensorConfig {
    int getAccelerometer();
    int getBarometer();
    int getMagnetometer();
}
