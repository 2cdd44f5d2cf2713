/*
 * Maps named failsafe getters onto inherited AxisTuning fields and stores nothing of its own; each
 * getter returns a superclass field unchanged.
 */
package model;

/**
 * The failsafe config (75 reply) as the Butterflight and EmuFlight failsafe tabs read it, over the
 * AxisTuning names the BTFL failsafe page reads: delay, off delay, land throttle, switch mode (kill
 * switch), throttle-low delay and procedure are roll, pitch, yaw, throttle, expo and tpa.
 * fc.config.FailsafeConfig, which the parser fills, extends it.
 */
public class LandSettings extends fc.config.AxisTuning {

    /**
     * getThrottleLow and getThrottleLowDelay both read expo, so the two always return the same
     * value.
     */
    public int getThrottleLow() {
        return expo;
    }

    public int getKillSwitch() {
        return throttle;
    }

    /**
     * Reads the same field as getKillSwitch, so the two can never differ.
     */
    public int getSwitchMode() {
        return throttle;
    }

    public int getThrottleLowDelay() {
        return expo;
    }

    public int getOffDelay() {
        return pitch;
    }

    public int getLandThrottle() {
        return yaw;
    }

    public int getProcedure() {
        return tpa;
    }

    public int getDelay() {
        return roll;
    }
}
