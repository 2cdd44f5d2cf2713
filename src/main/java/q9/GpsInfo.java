package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class GpsInfo {
    public int gaType;
    public int autoConfig;
    public int autoBaud;
    public int protocol;

    public int getGaType() {
        return gaType;
    }

    public int getAutoConfig() {
        return autoConfig;
    }

    public int getAutoBaud() {
        return autoBaud;
    }

    public int getProtocol() {
        return protocol;
    }
}
