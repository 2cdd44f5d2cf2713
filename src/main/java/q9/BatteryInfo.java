/*
 * Exposes four read-only battery and link values: mAh drawn and RSSI are ints, and amperage and
 * voltage are floats.
 */
package q9;

/**
 * The analog reply (110) as the Butterflight/EmuFlight setup and EmuFlight motors tabs read it;
 * fc.config.AnalogData, which the parser builds, implements it.
 */
public interface BatteryInfo {
    int getMahDrawn();

    int getRssi();

    float getAmperage();

    float getVoltage();
}
