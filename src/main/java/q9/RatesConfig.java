/*
 * Renames the inherited rate profile getters to the single-letter accessors the PID tab calls,
 * each returning the inherited getter's value unchanged. No state of its own is added, so every
 * accessor shows exactly what the parser stored.
 */
package q9;

/**
 * The INAV rate profile reply (8199) as the host's INAV PID tab reads it: the parser's
 * InavRateProfile, by the names the tab reads in the order of its 8200 write (m throttle mid, l
 * throttle expo, a TPA, b TPA breakpoint, i and j the RC and yaw expo, k, h and n the roll, pitch
 * and yaw rates, c and d the manual RC and yaw expo, f, e and g the manual roll, pitch and yaw
 * rates).
 */
public class RatesConfig extends fc.config.InavRateProfile {

    public int a() {
        return getDynamicThrPid();
    }

    public float i() {
        return getRcExpo();
    }

    public float d() {
        return getManualRcYawExpo();
    }

    public float j() {
        return getRcYawExpo();
    }

    public int h() {
        return getPitchRate();
    }

    public int n() {
        return getYawRate();
    }

    public float l() {
        return getThrottleExpo();
    }

    public int f() {
        return getManualRollRate();
    }

    /**
     * The order of methods in this class has no bearing on the 8200 write; the tab sets that order
     * by which accessor it calls first.
     */
    public float m() {
        return getThrottleMid();
    }

    public int e() {
        return getManualPitchRate();
    }

    public int g() {
        return getManualYawRate();
    }

    public float c() {
        return getManualRcExpo();
    }

    public int k() {
        return getRollRate();
    }

    public int b() {
        return getDynamicThrBreakpoint();
    }
}
