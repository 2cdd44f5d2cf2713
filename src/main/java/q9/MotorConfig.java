/*
 * Declares five int getters and two boolean capability flags; no relation between the min and max
 * values is enforced here.
 */
package q9;

/**
 * The motor config reply (131) as the Butterflight/EmuFlight motors and configuration tabs read it
 * (the motor sliders run from min to max throttle; error rate with DShot telemetry, temperature with
 * the ESC sensor); fc.config.MotorConfig, which the parser builds, implements it.
 */
public interface MotorConfig {
    int getMaxThrottle();

    int getMaxValue();

    int getMinValue();

    int getMinThrottle();

    int getMinCommand();

    boolean hasErrorRate();

    boolean hasTemperature();
}
