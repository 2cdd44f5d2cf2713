/*
 * Declares six double getters, three accelerometer and three gyro axes, all abstract.
 */
package e;

/**
 * The oldest screens' name for the reply 102 data (raw IMU) that f.MspResponseParser hands them as
 * fc.config.RawImu (which implements this): the getters those screens call on it.
 */
public interface SensorData {
    double getAccX();
    double getAccY();
    double getAccZ();
    double getGyroX();
    double getGyroY();
    double getGyroZ();
}
