/*
 * Declares four int getters only; no defaults, units or ranges are fixed here.
 */
package q9;

/**
 * The GPS config reply (132) as the EmuFlight configuration tab reads it (the protocol is the
 * provider, the GA type the SBAS mode); fc.config.GpsConfig, which the parser builds, implements it.
 */
public interface GpsInfo {
    int getGaType();

    int getAutoConfig();

    int getAutoBaud();

    int getProtocol();
}
