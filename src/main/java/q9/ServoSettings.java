/*
 * Declares eighteen int getters and no setters, so code holding this type can read the misc config
 * values but cannot change them through it; the implementing class decides which stored value each
 * getter returns.
 */
package q9;

/**
 * The misc config reply (114) as the EmuFlight configuration tab and the Butterflight/EmuFlight
 * motors tabs read it. The configuration tab echoes the reply's fields back in their order (mid
 * throttle = mid RC, hover throttle = failsafe throttle, GPS protocol, auto baud and GA type = GPS
 * type, baud rate and SBAS mode, auto-disarm delay = current meter output, cruise throttle = RSSI
 * channel, yaw jump limit = the reserved byte, then the VBAT scale and cell voltages as bank angle,
 * multicopter jump limit, tilt compensation and fixed-wing yaw jump limit); the motors tabs' sliders
 * run from min to max throttle. fc.config.MiscConfig, which the parser builds, implements it.
 */
public interface ServoSettings {
    int getMidThrottle();

    int getCruiseThrottle();

    int getGpsGaType();

    int getYawJumpLimit();

    int getMaxBankAngle();

    int getMaxThrottle();

    int getGpsProtocol();

    int getMaxValue();

    int getHoverThrottle();

    int getTiltCompensation();

    int getMulticopterJumpLimit();

    int getMagDeclination();

    int getFixedWingYawJumpLimit();

    int getAutoDisarmDelay();

    int getMinValue();

    /**
     * Together with getMaxThrottle this gives the ends of the motors tabs' sliders, which run from
     * this value up to that one.
     */
    int getMinThrottle();

    int getAutoBaud();

    int getMinCommand();
}
