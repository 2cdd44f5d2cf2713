/*
 * Read-only view of yaw, pitch and roll as ints; implementers supply the values.
 */
package model;

/**
 * The sensor alignment reply (126) as the Butterflight configuration tab reads it;
 * fc.config.SensorAlignment, which the parser builds, implements it.
 */
public interface AxisIndices {
    int getYaw();

    int getPitch();

    int getRoll();
}
