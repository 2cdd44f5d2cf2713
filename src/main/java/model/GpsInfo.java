/*
 * Exposes four GPS settings as getters only, so nothing can change them through this type.
 */
package model;

/**
 * The GPS config reply (132) as the Butterflight configuration tab reads it (the protocol is the
 * provider); fc.config.GpsConfig, which the parser builds, implements it.
 */
public interface GpsInfo {
    int getAutoConfig();

    int getProtocol();

    int getGaType();

    int getAutoBaud();
}
