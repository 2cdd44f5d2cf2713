/*
 * Getters only: the two meter sources and the capacity as ints, the three cell voltages as floats.
 * Implementers convert raw values before returning them.
 */
package bean;

/**
 * The battery config reply (32) as the Butterflight power tab reads it: cell voltages in volts
 * (min/max/warning), capacity, meter sources. model.BatteryStatus, which the parser's
 * fc.config.BatteryConfig extends, implements it.
 */
public interface BatteryStatus {
    int getVoltageMeterSource();

    int getCurrentMeterSource();

    float getMinVoltage();

    float getMaxVoltage();

    float getWarningVoltage();

    int getCapacity();
}
