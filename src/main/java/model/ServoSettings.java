/*
 * Read-only view of the misc reply: throttle limits, min command and mid RC, failsafe throttle,
 * RSSI channel, magnetic declination, battery scale and per-cell voltages, and the GPS and
 * current-meter settings. It declares getters only.
 */
package model;

/**
 * The misc config reply (114) as the Butterflight configuration and EmuFlight power tabs read it;
 * fc.config.MiscConfig, which the parser builds, implements it.
 */
public interface ServoSettings {
    int getMinThrottle();

    int getMaxThrottle();

    int getMinCommand();

    int getMidRc();

    int getFailsafeThrottle();

    int getRssiChannel();

    int getReserved();

    int getMagDeclination();

    int getVbatScale();

    int getGpsBaudrate();

    int getCurrentMeterOutput();

    int getCurrentOutput();

    int getGpsType();

    int getGpsSbas();

    int getGpsUbxSbas();

    int getVbatMinCell();

    int getVbatMaxCell();

    int getVbatWarningCell();
}
