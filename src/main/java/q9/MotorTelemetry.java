/*
 * Declares three int getters and no setters; units are left to the implementing class.
 */
package q9;

/**
 * A motor of the ESC telemetry reply (139) as the EmuFlight motors tab reads it (the error rate in
 * hundredths of a percent is the invalid percent); fc.config.MotorTelemetry, which the parser
 * builds, implements it.
 */
public interface MotorTelemetry {
    int getErrorRate();

    int getTemperature();

    int getRpm();
}
