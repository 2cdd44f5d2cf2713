/*
 * Declares roll, pitch and yaw as plain ints, with no units or ranges fixed here.
 */
package q9;

/**
 * The sensor alignment reply (126) as the EmuFlight configuration tab reads it (gyro, acc and mag
 * alignment in the roll, pitch and yaw spinners); fc.config.SensorAlignment, which the parser
 * builds, implements it.
 */
public interface OrientationInfo {
    int getYaw();

    int getPitch();

    int getRoll();
}
