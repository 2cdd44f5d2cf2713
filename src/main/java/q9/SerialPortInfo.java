/*
 * Read-only view of one port: a single getter returns the names of its functions as a list of
 * strings.
 */
package q9;

import java.util.List;

/**
 * A serial port of the 54 reply as the EmuFlight configuration tab reads it (the names of the
 * port's functions); fc.config.SerialPortConfig, which the parser builds, implements it.
 */
public interface SerialPortInfo {
    List<String> getFunctions();
}
