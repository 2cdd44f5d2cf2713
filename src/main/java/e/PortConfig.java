/*
 * Exposes a single getter that returns the port's function names as a list of strings.
 */
package e;

/**
 * The oldest screens' name for the reply 54 serial ports that f.MspResponseParser hands them, as fc.config.SerialPortConfig (which implements this): the getters those
 * screens call on it.
 */
public interface PortConfig {
    java.util.List<String> getFunctions();
}
