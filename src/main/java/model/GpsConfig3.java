/*
 * Carries seven int GPS settings, including provider, protocol and a ublox Galileo switch, read
 * through getters and set by assigning the fields.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class GpsConfig3 {
    public int autoConfig;
    public int protocol;
    /**
     * homePointOnce and ubloxUseGalileo are ints, so readers compare them numerically rather than
     * as booleans.
     */
    public int homePointOnce;
    public int provider;
    public int ubloxUseGalileo;
    public int sbasMode;
    public int autoBaud;

    public int getAutoConfig() {
        return autoConfig;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getHomePointOnce() {
        return homePointOnce;
    }

    public int getProvider() {
        return provider;
    }

    public int getUbloxUseGalileo() {
        return ubloxUseGalileo;
    }

    public int getSbasMode() {
        return sbasMode;
    }

    public int getAutoBaud() {
        return autoBaud;
    }
}
