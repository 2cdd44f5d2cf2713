/*
 * isCapacityEnabled and usesCapacity are separate methods, so an implementer may answer them
 * differently. getVoltage is the only method that returns a float.
 */
package model;

/**
 * The analog reply (110, INAV 8194) as the INAV main fragments read it for the battery bar (the
 * capacity in use when the capacity thresholds are); fc.config.AnalogData, which the parser builds,
 * implements it.
 */
public interface BatteryInfo {
    boolean isCapacityEnabled();

    int getRemainingCapacity();

    int getCellCount();

    int getPercentage();

    float getVoltage();

    int getCapacityValue();

    boolean usesCapacity();
}
