package model;

/**
 * A serial port (54 reply) as the EmuFlight modes tab reads it: getName, the port's function names
 * as one text (fc.config.LogBuffer). q9.PackageInfo and the parser's fc.config.SerialPortConfig
 * extend it.
 */
public class PackageInfo extends fc.config.LogBuffer {
}
