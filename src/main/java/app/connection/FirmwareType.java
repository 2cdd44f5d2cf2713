package app.connection;

/**
 * Firmware family of the connected flight controller; callers pass and compare the ordinal.
 */
public enum FirmwareType {
    BTFL, INAV, CLFL, BTTR, EMUF
}
