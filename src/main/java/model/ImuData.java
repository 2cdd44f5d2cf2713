/*
 * Supplies three axis readings through double getters; the interface offers no way to set them.
 */
package model;

/**
 * The raw IMU reply (102) as the INAV motors screen reads it (the accelerometer axes);
 * fc.config.RawImu, which the parser builds, implements it.
 */
public interface ImuData {
    double getZ();

    double getY();

    double getX();
}
